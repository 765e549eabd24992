/*
 * Progress updates, then either both result URLs together in one success call or a failure
 * message.
 */
package com.module.imageeffect.callback

/**
 * Result of an audio separation: progress, then the two result URLs or a failure message.
 */
interface SpleeterRequestCallback {
    fun onProgress(progress: Int)

    fun onTaskProcessSucceed(videoUrl: String, coverUrl: String)

    fun onTaskProcessFailure(throwable: String)
}
