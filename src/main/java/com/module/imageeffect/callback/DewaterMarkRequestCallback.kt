/*
 * Receives the upload events that DewaterRequestProcess delivers on the main thread; every call
 * carries isOrigin, so one callback can serve both images.
 */
package com.module.imageeffect.callback

/**
 * Reports a watermark-removal upload of the origin or the mask image (isOrigin): its progress,
 * the uploaded file's URL, or a failure with a code and the message.
 */
interface DewaterMarkRequestCallback {
    fun onUpLoadFileProgress(isOrigin: Boolean, progress: Int)

    fun onUpLoadFileSuccess(isOrigin: Boolean, url: String)

    fun onUpLoadFileFailure(isOrigin: Boolean, code: Int, msg: String)
}
