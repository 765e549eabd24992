/*
 * Checks the effects that answer in one request, with a result address or a Base64 image, and the
 * async ones that get a task id and then poll. Each test sends a JPEG file, a path or a bitmap,
 * awaits the RecordingCallback, and expects the answer to be the uploaded image itself. Files are
 * compared byte for byte, bitmaps by decoded size, since encoding changes their bytes. Exact
 * progress lists are pinned where a call reports fixed steps. The error tests refuse one path on
 * the server and check which failure text each call reports.
 */
package com.module.imageeffect

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.util.Base64
import com.module.imageeffect.ModuleTestSupport.bitmap
import com.module.imageeffect.ModuleTestSupport.initModule
import com.module.imageeffect.ModuleTestSupport.jpegFile
import com.module.imageeffect.ModuleTestSupport.server
import com.module.imageeffect.service.AlgoType
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

/** M4: one request, the result's URL or Base64 (the async ones poll a task). */
@RunWith(RobolectricTestRunner::class)
class DirectResultEffectsTest {

    @Before
    fun setUp() = initModule()

    @After
    fun tearDown() = ImageEffectModule.release()

    /**
     * Fails the test on any failure, then reads the bytes the success address serves.
     */
    private fun served(callback: RecordingCallback): ByteArray {
        assertNull(callback.failure)
        return URL(callback.succeeded as String).readBytes()
    }

    private fun assertRising(callback: RecordingCallback) {
        assertEquals(100, callback.progress.last())
        // A list equal to its sorted copy never drops, so progress only rises toward 100.
        assertEquals(callback.progress, callback.progress.sorted())
    }

    /** The picture the server got from a bitmap call has the bitmap's size. */
    private fun assertSizeOf(expected: android.graphics.Bitmap, bytes: ByteArray) {
        // Decodes the served bytes and compares width and height, the part of a bitmap that
        // survives encoding.
        val got = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(expected.width to expected.height, got.width to got.height)
    }

    // ---- result URL

    @Test
    fun humanAnimeSendsTheImageAndReturnsItsUrl() {
        val photo = jpegFile()
        val callback = RecordingCallback()
        ImageEffectModule.humanAnime(photo, AlgoType.SKETCH, callback)
        callback.await()
        // The file call reports two steps, 50 and 100; the path call below reports only 100.
        assertEquals(listOf(50, 100), callback.progress)
        assertArrayEquals(photo.readBytes(), URL(callback.succeeded as String).readBytes())
    }

    @Test
    fun humanAnimeByPathsReturnsTheImagesUrl() {
        val photo = jpegFile(color = Color.GREEN)
        val callback = RecordingCallback()
        // The first argument is a path named sketch in the photo's folder; the second is the
        // photo's own path.
        ImageEffectModule.humanAnime(File(photo.parentFile, "sketch").path, photo.path, callback)
        callback.await()
        assertEquals(listOf(100), callback.progress)
        assertArrayEquals(photo.readBytes(), served(callback))
    }

    @Test
    fun losslessZoomReturnsTheImagesUrl() {
        val photo = jpegFile()
        val callback = RecordingCallback()
        ImageEffectModule.losslessZoom(photo, 2, callback)
        callback.await()
        assertEquals(listOf(50, 100), callback.progress)
        assertArrayEquals(photo.readBytes(), served(callback))
    }

    @Test
    fun genderChangeReturnsTheImagesUrl() {
        val photo = jpegFile()
        val callback = RecordingCallback()
        ImageEffectModule.genderChange(photo, callback)
        callback.await()
        assertEquals(listOf(50, 100), callback.progress)
        assertArrayEquals(photo.readBytes(), served(callback))
    }

    @Test
    fun ageChangeOfAFileReturnsTheImagesUrl() {
        val photo = jpegFile()
        val callback = RecordingCallback()
        // Two ages, 20 and 60, still give one image, the photo itself.
        ImageEffectModule.ageChange(photo, arrayOf(20, 60), callback)
        callback.await()
        assertEquals(listOf(50, 100), callback.progress)
        assertArrayEquals(photo.readBytes(), served(callback))
    }

    @Test
    fun ageChangeOfABitmapSendsItAsAPicture() {
        val picture = bitmap(Color.YELLOW)
        val callback = RecordingCallback()
        ImageEffectModule.ageChange(picture, arrayOf(30), callback)
        callback.await()
        // The bitmap call adds a 0 step before 30 and 100, unlike the file calls.
        assertEquals(listOf(0, 30, 100), callback.progress)
        assertSizeOf(picture, served(callback))
    }

    // ---- Base64 result

    private fun assertBase64Of(photo: File, callback: RecordingCallback) {
        assertNull(callback.failure)
        assertEquals(100, callback.progress.last())
        // Decoding the answer with Base64.DEFAULT must give back the photo's exact bytes.
        assertArrayEquals(photo.readBytes(), Base64.decode(callback.base64, Base64.DEFAULT))
    }

    @Test
    fun photoClearReturnsTheImageAsBase64() {
        val photo = jpegFile()
        val callback = RecordingCallback()
        ImageEffectModule.photoClear(photo, callback)
        assertBase64Of(photo, callback.await())
    }

    @Test
    fun photoColoringReturnsTheImageAsBase64() {
        val photo = jpegFile()
        val callback = RecordingCallback()
        ImageEffectModule.photoColoring(photo, callback)
        assertBase64Of(photo, callback.await())
    }

    @Test
    fun overexposureRepairOfAPathReturnsTheImageAsBase64() {
        val photo = jpegFile()
        val callback = RecordingCallback()
        // The leading 2 is passed along with the path; the result is checked the same way as in
        // the file call.
        ImageEffectModule.overexposureRepair(2, photo.path, callback)
        assertBase64Of(photo, callback.await())
    }

    @Test
    fun overexposureRepairOfAFileReturnsTheImageAsBase64() {
        val photo = jpegFile()
        val callback = RecordingCallback()
        ImageEffectModule.overexposureRepair(photo, callback)
        assertBase64Of(photo, callback.await())
    }

    @Test
    fun pictureDefoggingOfAPathReturnsTheImageAsBase64() {
        val photo = jpegFile()
        val callback = RecordingCallback()
        ImageEffectModule.pictureDefogging(photo.path, callback)
        assertBase64Of(photo, callback.await())
    }

    @Test
    fun pictureDefoggingOfAFileReturnsTheImageAsBase64() {
        val photo = jpegFile()
        val callback = RecordingCallback()
        ImageEffectModule.pictureDefogging(photo, callback)
        assertBase64Of(photo, callback.await())
    }

    @Test
    fun imageNoiseReductionOfAPathReturnsTheImageAsBase64() {
        val photo = jpegFile()
        val callback = RecordingCallback()
        ImageEffectModule.imageNoiseReduction(photo.path, callback)
        assertBase64Of(photo, callback.await())
    }

    @Test
    fun imageNoiseReductionOfAFileReturnsTheImageAsBase64() {
        val photo = jpegFile()
        val callback = RecordingCallback()
        ImageEffectModule.imageNoiseReduction(photo, callback)
        assertBase64Of(photo, callback.await())
    }

    // ---- async: task id, then the poll

    @Test
    fun photoClearAsyncOfAFilePollsTheTask() {
        val photo = jpegFile()
        val callback = RecordingCallback()
        ImageEffectModule.photoClearAsync(photo, callback)
        callback.await()
        // Async calls poll the task, so only the rise and end of progress are checked, not the
        // individual steps.
        assertRising(callback)
        assertArrayEquals(photo.readBytes(), served(callback))
    }

    @Test
    fun photoColoringAsyncOfAPathPollsTheTask() {
        val photo = jpegFile()
        val callback = RecordingCallback()
        ImageEffectModule.photoColoringAsync(photo.path, callback)
        callback.await()
        assertRising(callback)
        assertArrayEquals(photo.readBytes(), served(callback))
    }

    @Test
    fun photoClearAsyncOfABitmapWaitsForThePoll() {
        val picture = bitmap(Color.CYAN)
        val callback = RecordingCallback()
        // A bitmap async call waits for the poll before it answers, and the served picture has the
        // bitmap's size.
        ImageEffectModule.photoClearAsync(picture, callback)
        callback.await()
        assertRising(callback)
        assertSizeOf(picture, served(callback))
    }

    @Test
    fun photoColoringAsyncOfABitmapWaitsForThePoll() {
        val picture = bitmap(Color.MAGENTA)
        val callback = RecordingCallback()
        ImageEffectModule.photoColoringAsync(picture, callback)
        callback.await()
        assertRising(callback)
        assertSizeOf(picture, served(callback))
    }

    // ---- error paths

    @Test
    fun humanAnimeReportsTheServersRefusal() {
        // A refused upload passes "failed on request" to the callback.
        server.failNext("upload/image/human-anime", 100500)
        val callback = RecordingCallback()
        ImageEffectModule.humanAnime(jpegFile(), AlgoType.ART_STYLE, callback)
        callback.await()
        assertEquals("failed on request", callback.failure)
    }

    @Test
    fun aRefusedBase64ResultReportsTheServersMessage() {
        server.failNext("upload/image/photo-colour-repair", 100500)
        val callback = RecordingCallback()
        ImageEffectModule.photoColoring(jpegFile(), callback)
        callback.await()
        assertEquals("failed on request", callback.failure)
        // The failure must arrive with no Base64 answer alongside it.
        assertNull(callback.base64)
    }

    @Test
    fun aRefusedAsyncTaskIsAServerError() {
        server.failNext("photo-repair/async", 100500)
        val callback = RecordingCallback()
        ImageEffectModule.photoClearAsync(jpegFile(), callback)
        callback.await()
        // For a file, a refused async start is reported with the module's server-error text, not
        // the server's message.
        assertEquals("服务器处理异常", callback.failure)
    }

    @Test
    fun aRefusedBitmapTaskIsReportedOnce() {
        // The same refusal through a bitmap call is reported as "failed on request"; both bitmap
        // calls are tried in turn.
        val calls = listOf<(RecordingCallback) -> Unit>(
            { ImageEffectModule.photoClearAsync(bitmap(), it) }, { ImageEffectModule.photoColoringAsync(bitmap(), it) })
        for (call in calls) {
            // One refusal is set up before each call.
            server.failNext("/async", 100500)
            val callback = RecordingCallback().also(call).await()
            // Sleeping and idling the main looper let a second end arrive if one were sent, so
            // ends counts every end.
            Thread.sleep(300)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(1, callback.ends)
            assertEquals("failed on request", callback.failure)
        }
    }

    @Test
    fun aFailedPollEndsTheAsyncTask() {
        server.failNext("ae-task/result", 100500)
        val callback = RecordingCallback()
        ImageEffectModule.photoColoringAsync(jpegFile().path, callback)
        callback.await()
        // A refused poll fails the task with the module's merge-failure text.
        assertEquals("合成失败", callback.failure)
    }

    @Test
    fun aFailedPollReachesTheWaitingBitmapTask() {
        server.failNext("ae-task/result", 100500)
        val callback = RecordingCallback()
        ImageEffectModule.photoColoringAsync(bitmap(Color.GRAY), callback)
        callback.await()
        assertEquals("合成失败", callback.failure)
        // The waiting bitmap call gets the same failure and no success.
        assertNull(callback.succeeded)
    }

    @Test
    fun aMissingFileIsReportedAsAFailure() {
        // missing.jpg in the cache folder is never written, so the path names no file.
        val missing = File(RuntimeEnvironment.getApplication().cacheDir, "missing.jpg")
        val callback = RecordingCallback()
        ImageEffectModule.photoClearAsync(missing.path, callback)
        callback.await()
        // The test checks only that some failure arrives without a success; the failure text
        // itself is not checked.
        assertNotNull(callback.failure)
        assertNull(callback.succeeded)
    }
}
