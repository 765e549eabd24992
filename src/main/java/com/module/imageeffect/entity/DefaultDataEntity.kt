/*
 * Serializable holder for a list of picture strings plus guid and callback strings.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class DefaultDataEntity(
    var guid: String = "",
    var callback: String = "",
    var pics: ArrayList<String>
) : Serializable {
    /**
     * Any omitted string becomes empty.
     */
    constructor( guid: String, pics: ArrayList<String>) : this(guid, "", pics)
    constructor(pics: ArrayList<String>) : this("", "", pics)
}
