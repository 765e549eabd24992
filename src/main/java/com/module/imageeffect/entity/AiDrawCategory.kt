package com.module.imageeffect.entity

import java.io.Serializable

/**
 * One ai-draw category.
 */
data class AiDrawCategory(var id: Int = 0, var name: String = "") : Serializable
