package com.selledex.specialmagic.ui.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import effectserver.EffectServer
import com.selledex.specialmagic.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ResultActivityTest {

    /** An image the stand-in server serves, as an effect's result would be. */
    private fun servedImage(server: EffectServer): String {
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val post = URL(server.baseUrl() + "api/v4/sub/upload/image/human-anime").openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.doOutput = true
        post.setRequestProperty("Content-Type", "image/png")
        post.outputStream.use { it.write(png) }
        val answer = post.inputStream.bufferedReader().readText()
        return Regex("\"image_url\":\"([^\"]+)\"").find(answer)!!.groupValues[1]
    }

    private fun open(ext: String): ResultActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ResultActivity::class.java).putExtra("ext", ext)
        return Robolectric.buildActivity(ResultActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsTheImageAndSavesItToTheGallery() {
        val server = EffectServer.start(0)
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val result = open(servedImage(server))
            val deadline = System.currentTimeMillis() + 10_000
            while (result.bitmap == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertNotNull(result.bitmap)
            assertNotNull(result.requireViewById<ImageView>(R.id.iv_result).drawable)

            result.requireViewById<TextView>(R.id.btn_save).performClick()
            val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "SpecialMagic")
                .listFiles()!!.single()
            assertTrue(saved.name.matches(Regex("IMG_\\d+\\.jpg")) && saved.length() > 0)
            assertEquals("图片已成功保存到：" + saved.path, latestToast())

            result.requireViewById<TextView>(R.id.bar_left).performClick()
            assertTrue(result.isFinishing)
        } finally {
            server.stop()
        }
    }

    @Test
    fun savingBeforeTheImageHasLoadedFails() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val result = open("")
        result.requireViewById<TextView>(R.id.btn_save).performClick()
        assertEquals("图片保存失败", latestToast())
    }
}
