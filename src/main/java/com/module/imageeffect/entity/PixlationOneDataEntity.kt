/*
 * Same shape as PixlationDataEntity but carries ExtraPixlationOne settings, and guid still
 * defaults to pixelate.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class PixlationOneDataEntity(var guid: String="pixelate",
                               var callback: String="",
                               var extra: ExtraPixlationOne,
                               var pics: ArrayList<String>): Serializable {
    /**
     * Shortcut that fills guid and callback with their defaults.
     */
    constructor(extra: ExtraPixlationOne, pics: ArrayList<String>)
            : this("pixelate","",extra,pics)
    /**
     * Takes a custom guid and keeps the default callback.
     */
    constructor(guid: String,extra: ExtraPixlationOne, pics: ArrayList<String>)
            : this(guid,"",extra,pics)
}
