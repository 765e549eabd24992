/*
 * Checks the file helpers the module calls, using a local test server and Robolectric's Android
 * fakes. served uploads bytes to the server's upload route and pulls image_url out of the JSON
 * reply, giving a URL that serves those exact bytes. download runs DownloadFactory.downloadFile on
 * an IO coroutine and waits with idleUntil until the callback has fired. The gallery test
 * registers a small ContentProvider under MediaStore's authority to capture inserts. The remaining
 * tests call BitmapUtil's resize, encode, compare, save and convert helpers on generated bitmaps,
 * with native graphics so pixels are real, except one test that switches to legacy mode.
 */
package com.module.imageeffect.util

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import com.module.imageeffect.ImageEffectModule
import com.module.imageeffect.ModuleTestSupport.bitmap
import com.module.imageeffect.ModuleTestSupport.file
import com.module.imageeffect.ModuleTestSupport.idleUntil
import com.module.imageeffect.ModuleTestSupport.initModule
import com.module.imageeffect.ModuleTestSupport.jpegFile
import com.module.imageeffect.ModuleTestSupport.server
import com.module.imageeffect.repository.DownloadFileRepository
import com.module.imageeffect.service.dowload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowMediaScannerConnection
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlin.random.Random

/** M10: downloads through DownloadFactory, the gallery, and the BitmapUtil members the module calls. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // legacy bitmaps decode without pixels, so similarity could not read them
class FilesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val cache = app.cacheDir

    @Before
    fun setUp() = initModule()

    @After
    fun tearDown() = ImageEffectModule.release()

    /** Has the stand-in store [data] (a direct-result upload) and returns the URL it serves it at. */
    private fun served(data: ByteArray): String {
        val post = URL(server.baseUrl() + "api/v4/sub/upload/image/human-anime").openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.doOutput = true
        post.setRequestProperty("Content-Type", "image/png")
        post.outputStream.use { it.write(data) }
        // find(...)!! throws if the reply has no image_url, so a bad upload fails the test here
        // rather than at a later assertion.
        return Regex("\"image_url\":\"([^\"]+)\"").find(post.inputStream.bufferedReader().readText())!!.groupValues[1]
    }

    /** DownloadFactory.downloadFile as a caller's coroutine runs it; returns what its callback got. */
    private fun download(fileName: String, url: String): String? {
        var done = false
        var path: String? = null
        // The callback only records its argument and raises the flag; idleUntil is given that
        // flag, so the helper returns only after the callback ran.
        GlobalScope.launch(Dispatchers.IO) { DownloadFactory.downloadFile(app, fileName, url) { path = it; done = true } }
        idleUntil { done }
        // Stays null when the callback was handed null, which is how the error-path test observes
        // a failed download.
        return path
    }

    @Test
    fun downloadFileWritesTheServedBytes() {
        val data = Random(1).nextBytes(3000)
        val path = download(File(cache, "saved").path, served(data))
        // The requested name had no extension and the saved file gains ".png", e.g. cache/saved
        // becomes cache/saved.png.
        assertEquals(File(cache, "saved.png").path, path)
        assertArrayEquals(data, File(path!!).readBytes())
    }

    @Test
    fun theDownloadBuilderReportsRisingProgress() {
        val url = served(Random(2).nextBytes(20_000))
        val progress = mutableListOf<Float>()
        var saved: String? = null
        GlobalScope.launch(Dispatchers.IO) {
            val response = DownloadFileRepository("test-device", 0, "test-product").downloadFile(url)
            dowload(app, response) {
                setFileName = { File(cache, "big.bin").path }
                // Each report must satisfy fraction == current / max; for example, 10000 of 20000
                // bytes gives 0.5.
                process { current, max, fraction -> progress += fraction; assertEquals(current.toFloat() / max, fraction) }
                success { saved = it.path }
            }.startDowload()
        }
        idleUntil { saved != null }
        assertEquals(File(cache, "big.bin").path, saved)
        // More than one report, never decreasing, and ending at exactly 1, so the final report
        // covers all 20,000 bytes.
        assertTrue(progress.size > 1)
        assertEquals(progress.sorted(), progress)
        assertEquals(1f, progress.last())
    }

    @Test
    fun aMissingUrlOrAnUnwritableFileReachesTheErrorPath() {
        // A path the server does not serve ends with a null path rather than an exception.
        assertNull(download(File(cache, "none").path, server.baseUrl() + "files/none.png"))
        val url = served(byteArrayOf(1, 2, 3))
        // The parent directory does not exist, so the file cannot be written and the callback
        // again gets null.
        assertNull(download(File(cache, "no-such-dir/saved").path, url))
    }

    /** Takes MediaStore's place: Robolectric's own media fake refuses the _data column outright. */
    private class Gallery : ContentProvider() {
        val inserted = mutableListOf<Pair<Uri, ContentValues>>()
        /**
         * values!! fails the test if an insert arrives without values.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = uri.also { inserted += it to values!! }
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun anImageIsAddedToTheGallery() {
        // Registering under MediaStore.AUTHORITY makes the app's resolver send media inserts to
        // this provider.
        val gallery = Gallery().also { ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, it) }
        val path = file("gallery.jpg", "jpeg").path
        MediaOperUtil.INSTANCE.insertToImageGallery(app, path)
        val (uri, values) = gallery.inserted.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, uri)
        // The file path must be sent in the DATA column of the images table.
        assertEquals(path, values.getAsString(MediaStore.Images.ImageColumns.DATA))

        MediaOperUtil.INSTANCE.updateGallery(app, path)
        // updateGallery hands the path to the media scanner, whose shadow records every scanned
        // path.
        assertTrue(path in ShadowMediaScannerConnection.getSavedPaths())
    }

    @Test
    fun bitmapsShrinkToTheLimitAndSurviveTheCacheRoundTrip() {
        val big = bitmap(width = 400, height = 200)
        val shrunk = BitmapUtil.judgeBitmap(big, 100)!!
        // A 400x200 bitmap with limit 100 keeps its 2:1 ratio, so the longer side becomes 100 and
        // the result is 100x50.
        assertEquals(listOf(100, 50), listOf(shrunk.width, shrunk.height))
        // A bitmap already within the limit comes back as the same instance, not a copy.
        assertSame(shrunk, BitmapUtil.judgeBitmap(shrunk, 100))

        val stored = BitmapUtil.getBitmap(BitmapUtil.getBytes(shrunk)!!)!!
        // Zero tolerance: the round trip through bytes must leave every compared pixel equal.
        assertEquals(1.0, BitmapUtil.similarity(stored, shrunk), 0.0)
        val halfBlue = bitmap(width = 100, height = 50).also { b -> for (y in 0 until 25) for (x in 0 until 100) b.setPixel(x, y, Color.BLUE) }
        // The top 25 of 50 rows are painted blue, and the expected 0.5 is exactly the share of
        // pixels left unchanged.
        assertEquals(0.5, BitmapUtil.similarity(stored, halfBlue), 0.0)
        // Bytes that are no image give null from both decoders instead of an exception.
        assertNull(BitmapUtil.getBitmap(byteArrayOf(1, 2, 3)))
        assertNull(ProjectUtil.base64toBitmap(Base64.encodeToString(byteArrayOf(1, 2, 3), Base64.DEFAULT)))
    }

    @Test
    fun bitmapToFileSavesByTheNamesFormat() {
        val dir = File(cache, "out").path
        val jpeg = BitmapUtil.bitmapToFile(bitmap(), dir, "temp.jpg")!!.readBytes()
        val png = BitmapUtil.bitmapToFile(bitmap(), dir, "temp.png")!!.readBytes()
        // A JPEG starts with bytes FF D8 and a PNG carries "PNG" at offsets 1 to 3, so the file
        // name's extension picks the format.
        assertEquals(listOf(0xFF, 0xD8), jpeg.take(2).map { it.toInt() and 0xFF })
        assertEquals("PNG", String(png, 1, 3))
        assertEquals(64, BitmapUtil.getBitmap(jpeg)!!.width)
        // The directory argument is an existing plain file, so nothing can be created under it and
        // null is returned.
        assertNull(BitmapUtil.bitmapToFile(bitmap(), file("plain", "x").path, "temp.jpg"))
        // saveBitmapToGallery writes a PNG and returns its path, or null when the directory is
        // missing.
        assertEquals("PNG", String(File(BitmapUtil.saveBitmapToGallery(dir, bitmap())!!).readBytes(), 1, 3))
        assertNull(BitmapUtil.saveBitmapToGallery(File(cache, "no/such/dir").path, bitmap()))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // the native decodeFile needs java.io opened to Robolectric on JDK 17
    fun filesConvertToTheTargetNamesFormatAndUndecodableOnesGiveNothing() {
        val target = File(cache, "photo.copy.png")
        // The source is a JPEG, but the target name ends in .png, so the output is PNG.
        BitmapUtil.formatConversion(jpegFile().path, target.path)
        assertEquals("PNG", String(target.readBytes(), 1, 3))
        ShadowBitmapFactory.setAllowInvalidImageData(false) // as on a device: no bitmap from bytes that aren't one
        val plain = file("plain.txt", "x")
        BitmapUtil.formatConversion(plain.path, File(cache, "none.png").path)
        // No output file is created when the source cannot be decoded.
        assertFalse(File(cache, "none.png").exists())
        assertNull(BitmapUtil.fileToBitmap(plain, Robolectric.buildActivity(Activity::class.java).setup().get()))
    }

    @Test
    fun checkIfUrlExistsAsksTheServer() {
        // true for a served URL; false for a path the server lacks and for a string that is no URL
        // at all, without throwing.
        assertTrue(BitmapUtil.checkIfUrlExists(served(byteArrayOf(1, 2, 3))))
        assertFalse(BitmapUtil.checkIfUrlExists(server.baseUrl() + "files/none.png"))
        assertFalse(BitmapUtil.checkIfUrlExists("no address"))
    }
}
