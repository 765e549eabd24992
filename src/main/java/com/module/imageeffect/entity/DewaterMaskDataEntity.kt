/*
 * Serializable holder for picture strings with guid and callback fields, the same fields as
 * DefaultDataEntity.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class DewaterMaskDataEntity(
    var guid: String = "",
    var callback: String = "",
    var pics: ArrayList<String>
) : Serializable {
    /**
     * Callback stays empty when only a guid is given.
     */
    constructor( guid: String, pics: ArrayList<String>) : this(guid, "", pics)
    constructor(pics: ArrayList<String>) : this("", "", pics)
}
