package com.module.imageeffect.entity

import java.io.Serializable

/**
 * Paging of an ai-draw template list.
 */
data class AiDrawPage(var page: Int = 0, var size: Int = 0, var total: Int = 0) : Serializable
