/*
 * Holds a guid, a callback string, an Extra3 payload and picture strings in a mutable data class
 * that can only be Java-serialized when its Extra3 value is Serializable too.
 */
package com.module.imageeffect.entity

import java.io.Serializable
import java.util.ArrayList

data class oilDataEntity(

    var guid: String = "frameinterpolation",
    var callback : String = "",
    var extra : Extra3,
    var pics : ArrayList<String>

    ):Serializable{

    /**
     * Uses the same "frameinterpolation" guid as the primary default.
     */
    constructor(
        extra: Extra3,
        pics: ArrayList<String>
    ) : this(
        "frameinterpolation",
        "",
        extra,
        pics
    )

    constructor(
        guid: String,
        extra : Extra3,
        pics : ArrayList<String>
    ) : this(
        guid,
        "",
        extra,
        pics
    )
}
