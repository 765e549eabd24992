/*
 * Content Uris are queried for the DATA column; no cursor, no row or a null value falls through to
 * uri.path, and a null path gives an empty string, never null.
 */
package com.module.imageeffect.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * File path of a Uri before Android Q: a file Uri's own path, or the DATA column of a content Uri.
 */
object EffectUri2PathUtil {
    fun getFileAbsolutePath(context: Context, uri: Uri): String {
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) {
                    it.getString(0)?.let { path -> return path }
                }
            }
        }
        return uri.path ?: ""
    }
}
