/*
 * Serializable record of identifiers, URLs, a callback and an integer status, where every field is
 * required and pics is a single String.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class ResultData(
    var id: String,
    var appkey: String,
    var guid: String,
    var taskId: String,
    var fileUrl: String,
    var coverUrl: String,
    var videoUrl: String,
    var callback: String,
    var pics: String,
    var status: Int
) : Serializable
