/*
 * Listener for the template request: the parsed ResultAiDrawTemplate, or an error text.
 */
package com.module.imageeffect.callback

import com.module.imageeffect.entity.ResultAiDrawTemplate

/**
 * Result of the ai-draw template request.
 */
interface RequestAiDrawTemplateCallback {
    fun onRequestSucceed(result: ResultAiDrawTemplate)

    fun onRequestFailure(error: String)
}
