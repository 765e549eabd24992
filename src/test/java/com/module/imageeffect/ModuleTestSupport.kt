/*
 * Shared helpers for the module tests: a lazily started EffectServer whose address becomes the
 * module's base URLs, module initialization against that server, pictures and files written to the
 * app cache dir, and a RequestCallback that records every report. Tests call initModule first.
 * After starting an effect they call RecordingCallback.await, which drives the Robolectric main
 * looper through idleUntil until a result or a failure arrives.
 */
package com.module.imageeffect

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.module.imageeffect.appconfig.Const
import com.module.imageeffect.callback.RequestCallback
import effectserver.EffectServer
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

/**
 * What module tests share: one stand-in server per test sandbox (repositories built once keep
 * their base URL), the module initialized against it, inputs, and a callback that records.
 */
object ModuleTestSupport {
    /**
     * Starts on a free port (port 0), once per test sandbox. Const.url and Const.resUrl are
     * assigned here, inside the lazy block, so they are set the first time server is read.
     */
    val server: EffectServer by lazy {
        EffectServer.start(0).also {
            Const.url = it.baseUrl()
            Const.resUrl = it.baseUrl()
        }
    }

    fun initModule() {
        // Reading server forces the lazy start, so the base URLs are already set when initialize
        // runs.
        server
        ImageEffectModule.initialize(RuntimeEnvironment.getApplication(), "test-device", "test-product")
    }

    /** Runs the main looper until done() or the timeout (polls take 2.5 s each). */
    fun idleUntil(timeoutMs: Long = 30_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < deadline) {
            // Work queued on the main looper runs only when the looper is idled here. The 10 ms
            // sleep gives background threads time between passes.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // done() is checked once more after the loop, so a passed deadline fails the test with
        // "timed out" instead of returning silently.
        assertTrue("timed out", done())
    }

    /** A small picture in one colour; different colours make pictures the cache tells apart. */
    fun bitmap(color: Int = Color.RED, width: Int = 64, height: Int = 48): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    fun jpegFile(name: String = "photo.jpg", color: Int = Color.RED): File =
        File(RuntimeEnvironment.getApplication().cacheDir, name).apply {
            // The JPEG is written at quality 90. Upload tests later compare the served result with
            // these bytes, byte for byte.
            FileOutputStream(this).use { bitmap(color).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }

    fun file(name: String, text: String): File =
        File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeText(text) }
}

/** Records what an effect reports. */
class RecordingCallback : RequestCallback {
    /**
     * Every onProgress value is appended in arrival order; tests check that the last one is 100
     * and that the list never drops.
     */
    val progress = mutableListOf<Int>()
    var succeeded: Any? = null
    var base64: String? = null
    var failure: String? = null
    /** How many times the task ended: successes and failures together. */
    var ends = 0
    /** How many progress reports came before onSaveStart; null when it never came. */
    var saveStart: Int? = null

    override fun onProgress(progress: Int) {
        this.progress += progress
    }

    override fun onTaskProcessSucceed(result: Any) {
        succeeded = result
        ends++
    }

    override fun onTaskProcessFailure(throwable: String) {
        failure = throwable
        ends++
    }

    override fun onSaveStart() {
        // Storing progress.size gives 0 when the save starts before any progress report. Several
        // tests assert exactly that.
        saveStart = progress.size
    }

    override fun onTaskProcessSucceedBase64(image: String) {
        base64 = image
        ends++
    }

    /**
     * Any one of the three result fields ends the wait. ends is not checked here, so a second end
     * can still arrive after await returns.
     */
    fun await(): RecordingCallback = apply {
        ModuleTestSupport.idleUntil { succeeded != null || base64 != null || failure != null }
    }
}
