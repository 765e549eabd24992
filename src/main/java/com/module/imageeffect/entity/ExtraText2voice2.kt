/*
 * Serializable text-to-voice options with the same fields as ExtraText2voice1 plus volume and
 * multiplie; all floats default to 0.5f.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class ExtraText2voice2(
    var text: String = "",
    var lang: String = "",
    var volume: Float = 0.5f,
    var multiplie: Float = 0.5f,
    var rate: Float = 0.5f,
    var type: String = "mp3",
) : Serializable { }
