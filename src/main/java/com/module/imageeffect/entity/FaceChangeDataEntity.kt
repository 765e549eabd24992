package com.module.imageeffect.entity

import java.io.Serializable

/**
 *  变脸实体
 */
data class FaceChangeDataEntity @JvmOverloads constructor(
    var guid: String = "",
    var callback: String = "",
    var extra: Extra4,
    var pics: ArrayList<String>
)  : Serializable
