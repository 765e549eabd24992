/*
 * Serializable, mutable holder pairing a guid and callback with an extra payload and a picture
 * list.
 */
package com.module.imageeffect.entity

import java.io.Serializable
import java.util.ArrayList

data class text2VoiceDataEntity1(
        var guid:String = "",
        var callback:String = "",
        var extra: ExtraText2voice1,
        var pics: ArrayList<String>
) : Serializable{
    /**
     * Lets callers skip guid and callback, which come before the required parameters and so cannot
     * be skipped positionally in the primary constructor.
     */
    constructor(extra: ExtraText2voice1, pics: ArrayList<String>) : this("",  "",extra, pics)
    constructor(guid: String, extra: ExtraText2voice1, pics: ArrayList<String>) : this(guid,  "",extra, pics)
}
