/*
 * Read-only settings with fixed defaults; data class equality compares all three values.
 */
package com.module.imageeffect.entity

data class Extra4(
    val server_group: String = "3060ti",
    val aimodel: String = "aimodel",
    val format: String = "image"
)
