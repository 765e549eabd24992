/*
 * Only onProgress and the two outcome methods must be implemented. The other five default to empty
 * bodies, so an implementer overrides just the events it uses.
 */
package com.module.imageeffect.callback

/**
 * Result of one effect request: progress 0..100, then either success (a result URL, or Base64
 * image data) or failure with a message.
 */
interface RequestCallback {
    fun onProgress(progress: Int)

    fun onTaskProcessSucceed(result: Any)

    fun onTaskProcessFailure(throwable: String)

    fun onTaskProcessCancel(msg: String) {}

    fun onTaskProcessSucceedBase64(image: String) {}

    fun onGetTaskIDSuccess(taskId: String) {}

    fun onProgressFloat(progress: Int) {}

    fun onSaveStart() {}
}
