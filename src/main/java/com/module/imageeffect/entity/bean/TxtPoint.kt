package com.module.imageeffect.entity.bean

import java.io.Serializable

/**
 * A corner of a recognised text box, in pixels.
 */
data class TxtPoint(var x: Int = 0, var y: Int = 0) : Serializable
