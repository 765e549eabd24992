/*
 * Serializable, mutable holder of a guid, a callback, an ExtraText2voice2 payload and a picture
 * list.
 */
package com.module.imageeffect.entity

import java.io.Serializable
import java.util.ArrayList

data class text2VoiceDataEntity2(var guid:String = "",var callback:String = "",var extra: ExtraText2voice2,var pics: ArrayList<String>): Serializable {

    /**
     * Both secondary constructors fill any omitted guid or callback with the primary constructor's
     * defaults.
     */
    constructor(extra: ExtraText2voice2, pics: ArrayList<String>) : this("",  "",extra, pics)
    constructor(guid: String, extra: ExtraText2voice2, pics: ArrayList<String>) : this(guid,  "",extra, pics)
}
