/*
 * Holds a guid, a callback string, an ExtraTempHairpaint payload and a list of picture strings as
 * a mutable, Java-serializable data class that equals and copies by all four fields.
 */
package com.module.imageeffect.entity

import java.io.Serializable
import java.util.ArrayList

data class hairpaintChangeDataEntity(

    var guid: String = "",
    var callback : String = "",
    var extra : ExtraTempHairpaint,
    var pics : ArrayList<String>

    ):Serializable{

    /**
     * Sets both guid and callback to empty strings.
     */
    constructor(
        extra: ExtraTempHairpaint,
        pics: ArrayList<String>
    ) : this(
        "",
        "",
        extra,
        pics
    )

    /**
     * Keeps the given guid and sets callback to an empty string.
     */
    constructor(
        guid: String,
        extra : ExtraTempHairpaint,
        pics : ArrayList<String>
    ) : this(
        guid,
        "",
        extra,
        pics
    )
}
