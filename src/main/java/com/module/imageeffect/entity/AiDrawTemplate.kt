package com.module.imageeffect.entity

import java.io.Serializable

/**
 * One ai-draw template: its id, name and preview image.
 */
data class AiDrawTemplate(var id: Int = 0, var name: String = "", var cover: String = "") : Serializable
