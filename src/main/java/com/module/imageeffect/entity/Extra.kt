/*
 * Wraps one mutable string field, empty by default, in a data class.
 */
package com.module.imageeffect.entity

data class Extra(
    var server_id: String = "",
)
