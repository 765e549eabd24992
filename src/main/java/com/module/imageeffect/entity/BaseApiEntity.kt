/*
 * Open so that answer types inherit code and message; isSuccess is also false for the pending code
 * 100602.
 */
package com.module.imageeffect.entity

/**
 * Common part of every server answer: code 10000 is success, 100602 still pending, anything else
 * a failure described by message.
 */
open class BaseApiEntity {
    var code: Int = 0
    var message: String = ""

    fun isSuccess() = code == 10000
}
