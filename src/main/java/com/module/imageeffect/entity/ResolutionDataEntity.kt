/*
 * Serializable payload pairing an Extra2 with a pics list; the secondary constructors leave guid
 * and callback empty when they are not supplied.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class ResolutionDataEntity(
    var guid: String ="",
    var callback: String ="",
    var extra: Extra2,
    var pics: ArrayList<String>
) : Serializable {
    constructor(extra: Extra2, pics: ArrayList<String>) : this(
        "", "",extra,pics
    )
    /**
     * This constructor takes guid by name and leaves callback empty.
     */
    constructor(guid: String, extra: Extra2, pics: ArrayList<String>) : this(
        guid = guid, "",extra,pics
    )
}
