/*
 * Two-outcome listener: success passes an untyped result, failure a message string.
 */
package com.module.imageeffect.callback

/**
 * Result of a DressUpFactory material request: the parsed result entity, or a failure message.
 */
interface DressUpRequestCallback {
    fun onTaskProcessSucceed(result: Any)

    fun onTaskProcessFailure(throwable: String)
}
