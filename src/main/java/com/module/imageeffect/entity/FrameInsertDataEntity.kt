package com.module.imageeffect.entity

import java.io.Serializable

/**
 *  插帧实体
 */
data class FrameInsertDataEntity @JvmOverloads constructor(
    var guid: String = "frameinterpolation",
    var callback: String = "",
    var extra: ExtraInsertFrame,
    var pics: ArrayList<String>
)  : Serializable
