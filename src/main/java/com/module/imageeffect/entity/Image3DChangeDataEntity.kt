/*
 * Serializable payload pairing an ExtraTempImage3D with a list of picture strings; the secondary
 * constructors fill guid and callback with empty strings when they are left out.
 */
package com.module.imageeffect.entity

import java.io.Serializable
import java.util.ArrayList

data class Image3DChangeDataEntity(
    var guid: String = "",
    var callback: String = "",
    var extra: ExtraTempImage3D,
    var pics: ArrayList<String>
) : Serializable {
    constructor(extra: ExtraTempImage3D, pics: ArrayList<String>) : this("", "", extra, pics)

    constructor(guid: String, extra: ExtraTempImage3D, pics: ArrayList<String>) : this(
        guid, "", extra, pics
    )
}
