/*
 * Drives the command-style effects (handwriting erase, gender type and image text) and checks each
 * result against the input it sent. run starts a call on a fresh RecordingCallback and waits for
 * it. served then demands success and progress that ends at 100 without falling, and fetches the
 * bytes the result address serves. Bitmap inputs are encoded on the way out, so they are compared
 * by decoded size rather than by bytes.
 */
package com.module.imageeffect

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.module.imageeffect.ModuleTestSupport.bitmap
import com.module.imageeffect.ModuleTestSupport.initModule
import com.module.imageeffect.ModuleTestSupport.jpegFile
import com.module.imageeffect.ModuleTestSupport.server
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL

/** M6: upload, receivecmd "make", then "quest" until the task is done. */
@RunWith(RobolectricTestRunner::class)
class CommandTasksTest {

    @Before
    fun setUp() = initModule()

    @After
    fun tearDown() = ImageEffectModule.release()

    private fun run(start: (RecordingCallback) -> Unit): RecordingCallback =
        RecordingCallback().also(start).await()

    /** Success with rising progress; the bytes the result URL serves. */
    private fun served(callback: RecordingCallback): ByteArray {
        assertNull(callback.failure)
        assertEquals(100, callback.progress.last())
        // A list equal to its sorted copy means no step went backwards, for example 50 then 100.
        assertEquals(callback.progress, callback.progress.sorted())
        return URL(callback.succeeded as String).readBytes()
    }

    private fun assertSizeOf(expected: Bitmap, bytes: ByteArray) {
        val got = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(expected.width to expected.height, got.width to got.height)
    }

    @Test
    fun handWritingEraseOfFilesReturnsTheTasksPicture() {
        // The two pages differ in colour, so the check can tell that the first file, not the
        // second, came back.
        val first = jpegFile("page1.jpg", Color.WHITE)
        val second = jpegFile("page2.jpg", Color.BLACK)
        val callback = run { ImageEffectModule.handWritingErase(arrayListOf(first, second), it) }
        assertArrayEquals(first.readBytes(), served(callback))
    }

    @Test
    fun handWritingEraseOfBitmapsUploadsEveryFrame() {
        val frame = bitmap(Color.WHITE, 80, 60)
        val callback = run { ImageEffectModule.handWritingErase(listOf(frame, bitmap(Color.BLACK, 80, 60)), it) }
        // A 50 in the progress marks the upload step that bitmap frames go through.
        assertTrue(50 in callback.progress)
        assertSizeOf(frame, served(callback))
    }

    @Test
    fun getGenderTypeReturnsTheTasksPicture() {
        val picture = bitmap(Color.BLUE)
        assertSizeOf(picture, served(run { ImageEffectModule.getGenderType(picture, it) }))
    }

    @Test
    fun imageTxtDiscernReturnsTheTasksPicture() {
        val picture = bitmap(Color.GREEN, 40, 30)
        assertSizeOf(picture, served(run { ImageEffectModule.imageTxtDiscern(picture, it) }))
    }

    // ---- error paths

    @Test
    fun aRefusedUploadIsReported() {
        server.failNext("chunk-upload/ae-image", 100422)
        val callback = run { ImageEffectModule.getGenderType(bitmap(Color.RED), it) }
        // Code 100422 on the chunk upload ends the call with a failure that holds "failed on
        // request" and with no success.
        assertTrue(callback.failure!!.contains("failed on request"))
        assertNull(callback.succeeded)
    }

    @Test
    fun aFailedQuestEndsTheTask() {
        // A refused quest ends the task with the module's fixed failure text for image-text work.
        server.failNext("receivecmd/quest", -1)
        val callback = run { ImageEffectModule.imageTxtDiscern(bitmap(Color.YELLOW), it) }
        assertEquals("图文识别处理失败", callback.failure)
    }

    @Test
    fun aPictureSentBeforeIsNotUploadedAgain() {
        val picture = bitmap(Color.MAGENTA)
        val first = run { ImageEffectModule.getGenderType(picture, it) }
        val again = run { ImageEffectModule.getGenderType(picture, it) }
        // The second call with the same bitmap skips the upload, shown by no 50 in its progress,
        // yet it gets the same result address.
        assertTrue(50 in first.progress)
        assertFalse(50 in again.progress)
        assertEquals(first.succeeded, again.succeeded)
    }

    @Test
    fun noFramesIsABadInput() {
        // An empty frame list is expected to fail with the module's bad-input text.
        val callback = run { ImageEffectModule.handWritingErase(emptyList<Bitmap>(), it) }
        assertEquals("传入图片错误", callback.failure)
    }
}
