package com.module.imageeffect.entity

import java.io.Serializable

/**
 * Paging of a face-fusion material list.
 */
data class PicFacePageEntity(var page: Int = 0, var size: Int = 0, var total: Int = 0) : Serializable
