/*
 * Listener for the category request: the parsed ResultAiDrawCategory, or an error text.
 */
package com.module.imageeffect.callback

import com.module.imageeffect.entity.ResultAiDrawCategory

/**
 * Result of the ai-draw category request.
 */
interface RequestAiDrawCategoryCallback {
    fun onRequestSucceed(result: ResultAiDrawCategory)

    fun onRequestFailure(error: String)
}
