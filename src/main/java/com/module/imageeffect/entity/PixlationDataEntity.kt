/*
 * Serializable payload holding an effect guid, a callback, ExtraPixlation settings and a list of
 * picture strings, with guid defaulting to pixelate.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class PixlationDataEntity(var guid: String="pixelate",
                               var callback: String="",
                               var extra: ExtraPixlation,
                               var pics: ArrayList<String>): Serializable {
    /**
     * Takes only extra and pics, filling guid and callback with their defaults.
     */
    constructor(extra: ExtraPixlation, pics: ArrayList<String>)
            : this("pixelate","",extra,pics)
    /**
     * Overrides guid while callback keeps its default.
     */
    constructor(guid: String,extra: ExtraPixlation, pics: ArrayList<String>)
            : this(guid,"",extra,pics)
}
