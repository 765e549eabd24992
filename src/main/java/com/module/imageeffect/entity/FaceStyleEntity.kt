/*
 * Serializable holder for one face style choice; isSelect starts false unless given.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class FaceStyleEntity @JvmOverloads constructor(
    var sourceUrl: String,
    var name: String,
    var aimodel: String,
    var isSelect: Boolean = false
): Serializable
