/*
 * Success delivers the whole list in one call; failure delivers only a message.
 */
package com.module.imageeffect.callback

/**
 * Result of the ai-draw result request: the image URLs, or a failure message.
 */
interface RequestAiDrawResultCallback {
    fun onRequestSucceed(result: ArrayList<String>)

    fun onRequestFailure(error: String)
}
