/*
 * Checks the watermark-removal upload calls. UpLoadOriginImg and UpLoadMaskImg each return a
 * request id and report through Upload, whose flag says which image the answer is about. Uploads
 * go in chunks, and progress is reported once per chunk. Cancelling by id must leave that
 * request's callback silent while other uploads still finish.
 */
package com.module.imageeffect

import android.os.Looper
import com.module.imageeffect.ModuleTestSupport.file
import com.module.imageeffect.ModuleTestSupport.initModule
import com.module.imageeffect.ModuleTestSupport.jpegFile
import com.module.imageeffect.ModuleTestSupport.idleUntil
import com.module.imageeffect.ModuleTestSupport.server
import com.module.imageeffect.callback.DewaterMarkRequestCallback
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL
import kotlin.random.Random

/** M8: watermark-removal uploads of the origin and mask images, and their cancellation. */
@RunWith(RobolectricTestRunner::class)
class DewaterUploadsTest {

    /**
     * Records the progress steps and the single final answer of one upload; a failure keeps its
     * code and message as one string.
     */
    private class Upload : DewaterMarkRequestCallback {
        val progress = mutableListOf<Int>()
        var url: String? = null
        var failure: String? = null
        var origin: Boolean? = null
        override fun onUpLoadFileProgress(isOrigin: Boolean, progress: Int) { this.progress += progress }
        override fun onUpLoadFileSuccess(isOrigin: Boolean, url: String) { origin = isOrigin; this.url = url }
        override fun onUpLoadFileFailure(isOrigin: Boolean, code: Int, msg: String) { origin = isOrigin; failure = "$code $msg" }
        fun await(): Upload = apply { idleUntil { url != null || failure != null } }
    }

    @Before
    fun setUp() = initModule()

    @After
    fun tearDown() = ImageEffectModule.release()

    @Test
    fun upLoadOriginImgUploadsEveryChunk() {
        // a chunk is 1 MiB, so this file goes in two
        val origin = File(jpegFile().parentFile, "origin.bin").apply { writeBytes(Random(7).nextBytes(1_572_864)) }
        val upload = Upload()
        // The origin upload returns a non-empty request id, the value cancelDewaterMark takes
        // below.
        assertTrue(ImageEffectModule.UpLoadOriginImg(origin, upload).isNotEmpty())
        upload.await()
        // 1,572,864 bytes are 1.5 MiB, so the first chunk is half the work and gives 50, and the
        // second chunk gives 100.
        assertEquals(listOf(50, 100), upload.progress)
        assertEquals(true, upload.origin)
        assertArrayEquals(origin.readBytes(), URL(upload.url).readBytes())
    }

    @Test
    fun upLoadMaskImgUploadsUnderTheGivenRequest() {
        val mask = jpegFile("mask.jpg")
        val upload = Upload()
        // Given a request id, the mask upload returns that same id.
        assertEquals("req-1", ImageEffectModule.UpLoadMaskImg(mask, upload, "req-1"))
        upload.await()
        // A small JPEG fits in one chunk, so the only progress step is 100.
        assertEquals(listOf(100), upload.progress)
        assertEquals(false, upload.origin)
        assertArrayEquals(mask.readBytes(), URL(upload.url).readBytes())
    }

    @Test
    fun cancelDewaterMarkSilencesTheRequest() {
        val cancelled = Upload()
        val id = ImageEffectModule.UpLoadOriginImg(jpegFile("a.jpg"), cancelled)
        // The upload is cancelled right after it starts, before the looper runs any of its
        // callbacks.
        ImageEffectModule.cancelDewaterMark(id)
        val other = Upload().also { ImageEffectModule.UpLoadMaskImg(jpegFile("b.jpg"), it) }.await()
        // After the other upload answers, the sleep and the idle give any late callback of the
        // cancelled upload time to reach the main looper.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(other.url != null)
        assertTrue(cancelled.progress.isEmpty())
        // Neither a result address nor a failure may reach the cancelled callback.
        assertNull(cancelled.url ?: cancelled.failure)
    }

    // ---- error paths

    @Test
    fun aRefusedUploadReachesTheFailureCallback() {
        server.failNext("chunk-upload/ae-image", 100422)
        val upload = Upload().also { ImageEffectModule.UpLoadOriginImg(jpegFile(), it) }.await()
        // The server's code 100422 is not passed on; the callback gets -1000 with "failed on
        // request".
        assertEquals("-1000 failed on request", upload.failure)
        assertEquals(true, upload.origin)
    }

    @Test
    fun aMissingFileIsReportedAtOnce() {
        val upload = Upload()
        ImageEffectModule.UpLoadMaskImg(File(file("x.txt", "").parentFile, "missing.jpg"), upload)
        // There is no await here: the missing file's failure, code -1002, is already set when the
        // call returns, and it is flagged as the mask.
        assertTrue(upload.failure!!.startsWith("-1002 "))
        assertEquals(false, upload.origin)
    }
}
