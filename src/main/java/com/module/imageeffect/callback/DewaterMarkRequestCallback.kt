package com.module.imageeffect.callback

/**
 * Reports a failed watermark-removal upload: which image (origin or mask), a code and the message.
 */
interface DewaterMarkRequestCallback {
    fun onUpLoadFileFailure(isOrigin: Boolean, code: Int, msg: String)
}
