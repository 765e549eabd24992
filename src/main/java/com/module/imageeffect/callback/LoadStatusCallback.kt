/*
 * Completion listener: no payload on success, an error string on failure.
 */
package com.module.imageeffect.callback

/**
 * Tells LoadDataUtils' callers whether the template counts were loaded.
 */
interface LoadStatusCallback {
    fun onSucceed()

    fun onFailure(error: String)
}
