/*
 * Serializable, mutable holder of a guid, a callback and a picture list, with no extra payload.
 */
package com.module.imageeffect.entity

import java.io.Serializable
import java.util.ArrayList

data class wav2lipDataEntity(var guid:String = "",var callback:String = "", var pics: ArrayList<String>): Serializable {
    /**
     * Omits only callback, while the next constructor omits guid too.
     */
    constructor(guid: String,  pics: ArrayList<String>) : this(guid, "", pics)
    constructor(pics: ArrayList<String>) : this("", "",pics)
}
