/*
 * Serializable draft record; mediaType 0 marks an image and 1 a video, so any other value makes
 * isImage and isVideo both false.
 */
package com.module.imageeffect.util

import java.io.Serializable

/**
 * 描述： 草稿的模型
 */
data class DraftBean(
        val id : Int=0,
        val name :String,
        val path :String,
        val path2 :String="",
        val extra :String="",
        val funType :String,//功能
        val mediaType:Int,// 0 图片, 1视频
        val timeStamp :Long//时间戳
    ):Serializable{
        fun isImage() =mediaType == 0
        fun isVideo() =1 == mediaType
}
