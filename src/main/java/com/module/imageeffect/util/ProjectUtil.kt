/*
 * Converts between Bitmaps and Base64 strings, computes MD5 hex digests of strings and files, and
 * checks whether an active network is available. The methods share no state. Both MD5 routines
 * pass the hex text through fillMD5, so a successful result is 32 characters. Failures differ:
 * string hashing rethrows as RuntimeException, file hashing returns an empty string, and Bitmap
 * encoding returns null.
 */
package com.module.imageeffect.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest

object ProjectUtil {
    /**
     * Base64转成Bitmap
     *
     * @param base64 base64字符串
     * @return 对应的Bitmap对象
     */
    fun base64toBitmap(base64: String): Bitmap? {
        val decode = Base64.decode(base64, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(decode, 0, decode.size)
    }

    fun bitmap2Base64(bitmap: Bitmap): String? {
        //进行base64将bitmap转换为String字符串
        var outputStream: ByteArrayOutputStream? = null
        // A recycled bitmap cannot be compressed, so it yields null.
        if (!bitmap.isRecycled) {
            try {
                outputStream = ByteArrayOutputStream()
                // Quality 100 JPEG; NO_WRAP keeps the Base64 text on one line.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.flush()
                outputStream.close()
                return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * 在md5左侧补0，直到长度为32位
     */
    fun fillMD5(md5: String): String {
        // Each call prepends one zero, so a 30-character input gets two zeros over two recursions.
        return if (md5.length == 32) md5 else fillMD5("0$md5")
    }

    fun getMD5(str: String): String {
        var digest: MessageDigest? = null
        try {
            digest = MessageDigest.getInstance("MD5")
            digest.update(str.toByteArray(Charsets.UTF_8))
            // BigInteger(1, ...) reads the digest as positive, and toString(16) drops leading
            // zeros; a digest starting with byte 0x0a yields 31 characters, which fillMD5 pads
            // back to 32.
            return fillMD5(BigInteger(1, digest.digest()).toString(16))
        } catch (e: Exception) {
            throw RuntimeException("MD5加密错误:" + e.message, e)
        }
    }

    @Throws(IOException::class)
    fun getMd5(file: File): String {
        var digest: MessageDigest? = null
        val inputStream = FileInputStream(file)
        var arrayOutputStream: ByteArrayOutputStream? = null
        try {
            arrayOutputStream = ByteArrayOutputStream()
            // The buffer is sized by available() and filled by a single read; the digest covers
            // the whole buffer.
            val buffer = ByteArray(inputStream.available())
            arrayOutputStream.write(buffer, 0, inputStream.read(buffer))
            digest = MessageDigest.getInstance("MD5")
            digest.update(buffer)
            return fillMD5(BigInteger(1, digest.digest()).toString(16))
        } catch (e: Exception) {
        } finally {
            inputStream.close()
            arrayOutputStream!!.close()
        }
        return ""
    }

    /**
     * 是否有网络
     */
    @SuppressLint("MissingPermission")
    fun isNetworkConnected(context: Context): Boolean {
        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val ni = cm.activeNetworkInfo
        if (ni != null) {
            return ni.isAvailable
        }
        return false
    }
}
