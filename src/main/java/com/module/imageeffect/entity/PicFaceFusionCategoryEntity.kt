/*
 * Serializable category record holding an id, a name and an integer is_vip value.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class PicFaceFusionCategoryEntity(
    var id: Int,
    var name: String,
    var is_vip: Int
) : Serializable
