package com.module.imageeffect.entity

import java.io.Serializable

/**
 * One art-signature style of LoadDataUtils' list: its icon, caption and style key.
 */
data class ArtSignTxtStyleEntity(
    var iconUrl: String,
    var txt: String,
    var txtStyle: String,
    var isSelect: Boolean = false
) : Serializable
