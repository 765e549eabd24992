/*
 * Every field is nullable and defaults to null, so any key absent from the answer stays null.
 */
package com.module.imageeffect.entity.bean

/**
 * Answer of the Baidu translate API: an error code, or the translations.
 */
data class BaiduTextInfo(
    var error_code: String? = null,
    var trans_result: List<TransResult>? = null
) {
    data class TransResult(var dst: String? = null)
}
