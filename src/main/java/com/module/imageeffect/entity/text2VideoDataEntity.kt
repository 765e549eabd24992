package com.module.imageeffect.entity

import java.io.Serializable
import java.util.ArrayList

/**
 * Bundles a guid, a callback string, an ExtraText2Video payload and picture strings in a mutable,
 * Java-serializable data class whose shorter constructors fill in the omitted strings.
 */
data class text2VideoDataEntity(

    var guid: String = "",
    var callback : String = "",
    var extra : ExtraText2Video,
    var pics : ArrayList<String>

    ):Serializable{

    /**
     * Sets guid and callback to empty strings, the same as the primary defaults.
     */
    constructor(
        extra: ExtraText2Video,
        pics: ArrayList<String>
    ) : this(
        "",
        "",
        extra,
        pics
    )

    /**
     * Only callback is defaulted here, to an empty string.
     */
    constructor(
        guid: String,
        extra : ExtraText2Video,
        pics : ArrayList<String>
    ) : this(
        guid,
        "",
        extra,
        pics
    )
}
