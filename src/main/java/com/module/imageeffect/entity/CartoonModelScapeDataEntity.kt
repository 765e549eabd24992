/*
 * Serializable holder for an Extra32 and a list of picture strings; guid and callback default to
 * empty.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class CartoonModelScapeDataEntity(
    var guid: String = "",
    var callback: String = "",
    var extra: Extra32,
    var pics: ArrayList<String>
) : Serializable {
    /**
     * Omitted guid and callback become empty strings.
     */
    constructor(extra: Extra32, pics: ArrayList<String>) : this("", "", extra, pics)
    constructor(guid: String, extra: Extra32, pics: ArrayList<String>) : this(guid, "", extra, pics)
}
