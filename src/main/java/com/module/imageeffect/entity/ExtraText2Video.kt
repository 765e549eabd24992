/*
 * Holds text-to-video options as strings with defaults, and is Serializable so instances can pass
 * through Java serialization.
 */
package com.module.imageeffect.entity

import java.io.Serializable

/**
 * Only varvolume is val, so it stays fixed once constructed.
 */
data class ExtraText2Video(
    /**
     * 数字人 id
     */
    var voiceid: String = "",
    /**
     * 语速
     */
    var speech_rate: String = "0",
    /**
     * 音调
     */
    var pitch_rate: String = "0",
    /**
     * 音量
     */
    val varvolume: String = "50",
    /**
     * 文本转视频格式
     */
    var format: String = "all",
    /**
     * 服务器选择
     */
    var server_group: String = "3060ti",



    ) : Serializable { }
