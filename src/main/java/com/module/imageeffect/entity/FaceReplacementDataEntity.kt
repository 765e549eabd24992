package com.module.imageeffect.entity

import java.io.Serializable

/**
 *  换脸实体
 */
data class FaceReplacementDataEntity @JvmOverloads constructor(
    var guid: String = "simswap_video",
    var callback:  String = "",
    var extra: Extra3,
    var pics: ArrayList<String>
)  : Serializable
