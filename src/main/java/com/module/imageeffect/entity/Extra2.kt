/*
 * Pairs a mutable string and float, defaulting to empty and zero.
 */
package com.module.imageeffect.entity

data class Extra2(
    var server_group :String = "",
    var scale: Float = 0f
)
