/*
 * Mutable upload status holding progress, index, code, message and a ProcessState that starts
 * IDLE, plus one URL and a URL list, all serializable through Java serialization.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class UploadFileProgressInfo(
    var progress: Int = 0,
    var index: Int = 0,
    var code: Int = 0,
    var message: String = "",
    var state: ProcessState = ProcessState.IDLE,
    var url: String = "",
    var urls: MutableList<String> = mutableListOf()
): Serializable
