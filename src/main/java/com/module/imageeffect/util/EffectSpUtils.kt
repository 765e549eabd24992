/*
 * Every reader and writer ends in getObject or setObject on the single effect_sp preferences file;
 * the other methods only reorder arguments or add a default. Element types are never checked on
 * reading, so a wrong T only fails where the value is used.
 */
package com.module.imageeffect.util

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Lists and objects kept in SharedPreferences under a key, written with Java serialization and
 * stored as Base64 text, so a list of PicUploadEntity (bytes and URL) comes back as it was put.
 * Values must be Serializable. A missing or unreadable key reads as null.
 */
object EffectSpUtils {
    private const val SP_NAME = "effect_sp"

    fun <T> getList(context: Context, key: String): ArrayList<T>? = getObject(context, key)

    // A null list removes the key.
    fun <T> putList(context: Context, key: String, list: List<T>?) {
        // The ArrayList copy is Serializable and matches the ArrayList type that getList hands
        // back.
        setObject(context, key, list?.let { ArrayList(it) })
    }

    // The stored object, as the type the caller names or casts to.
    @Suppress("UNCHECKED_CAST")
    fun <T> getObject(context: Context, key: String): T? {
        val text = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, null) ?: return null
        return try {
            // The cast is unchecked under erasure and can't fail here; a wrong type throws
            // ClassCastException at the caller, outside this try.
            ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT))).use { it.readObject() } as T?
        } catch (e: Exception) {
            // Bad Base64, a corrupt stream or a class that fails to deserialize all read as null.
            null
        }
    }

    // A null object removes the key.
    fun setObject(context: Context, key: String, obj: Any?) {
        val editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
        if (obj == null) {
            editor.remove(key).apply()
            return
        }
        val bytes = ByteArrayOutputStream()
        // The cast throws for a non-Serializable object before anything is stored; closing the
        // stream flushes its bytes into the buffer read below.
        ObjectOutputStream(bytes).use { it.writeObject(obj as Serializable) }
        // NO_WRAP keeps the text on one line; decoding with DEFAULT accepts it.
        editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply()
    }

    fun putObject(context: Context, obj: Any?, key: String) = setObject(context, key, obj)

    fun putObject(context: Context, key: String, obj: Any?) = setObject(context, key, obj)

    // The class only names the element type.
    fun <T> getList(context: Context, key: String, clazz: Class<*>): ArrayList<T>? = getObject(context, key)

    // Whether the bitmap encodes (as BitmapUtil.getBytes does) to exactly these bytes.
    fun bitmapsEqual(bitmap: Bitmap, bytes: ByteArray?): Boolean =
        bytes != null && BitmapUtil.getBytes(bitmap)?.contentEquals(bytes) == true

    // The stored list, or a new empty one when the key holds none.
    fun <T> getObjectList(context: Context, key: String): ArrayList<T> = getList(context, key) ?: ArrayList()

    fun putCommonObj(context: Context, obj: Any?, key: String) = setObject(context, key, obj)

}
