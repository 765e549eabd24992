/*
 * Runs each photo effect of ImageEffectModule end to end against the EffectServer. The input is
 * uploaded, a task is made, its result is polled, and the callback receives a URL. The server
 * answers a task with its uploaded input, so most tests compare the bytes at the result URL with
 * the bytes the module sent. For a Bitmap that is the JPEG written to temporary/temp.jpg; for a
 * File it is the file itself. Later tests use failNext to make one upload, task or poll fail, and
 * they cover the failure texts, the upload reuse list and missing input files.
 */
package com.module.imageeffect

import android.graphics.Color
import android.os.Looper
import com.module.imageeffect.ModuleTestSupport.bitmap
import com.module.imageeffect.ModuleTestSupport.file
import com.module.imageeffect.ModuleTestSupport.initModule
import com.module.imageeffect.ModuleTestSupport.jpegFile
import com.module.imageeffect.ModuleTestSupport.server
import com.module.imageeffect.service.AlgoType
import com.module.imageeffect.service.CartoonType
import com.module.imageeffect.service.DynamicType
import com.module.imageeffect.service.GenderType
import com.module.imageeffect.service.HairType
import com.module.imageeffect.service.PorTraitstType
import com.module.imageeffect.util.BitmapUtil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

/** M2: upload -> task -> poll -> result URL, with rising progress. */
@RunWith(RobolectricTestRunner::class)
class PhotoEffectsTest {

    @Before
    fun setUp() = initModule()

    @After
    fun tearDown() = ImageEffectModule.release()

    /**
     * Rebuilt on every read from the server's base URL; it is passed as the template or material
     * address.
     */
    private val template get() = server.baseUrl() + "files/template.mp4"

    /**
     * Creates a fresh RecordingCallback, hands it to the effect call and blocks in await, so each
     * effect finishes before the next line runs.
     */
    private fun run(call: (RecordingCallback) -> Unit) = RecordingCallback().also(call).await()

    /** The picture the module wrote and uploaded for a Bitmap input. */
    private fun uploadedPhoto() = File(RuntimeEnvironment.getApplication().cacheDir, "temporary/temp.jpg").readBytes()

    /** The stand-in's result is the task's uploaded input: the URL must serve those bytes. */
    private fun RecordingCallback.assertServes(input: ByteArray) {
        assertNull(failure)
        // succeeded is the result URL. Reading it over HTTP must give exactly the bytes that were
        // uploaded.
        assertArrayEquals(input, URL(succeeded as String).readBytes())
        assertEquals(100, progress.last())
        // sorted() equals the list only when progress never drops. For example, [10, 30, 100]
        // passes but [10, 5, 100] fails.
        assertEquals(progress, progress.sorted())
    }

    @Test
    fun cartoonFaceImageModelScapeReturnsTheTaskResult() {
        val callback = RecordingCallback()
        ImageEffectModule.cartoonFaceImageModelScape(bitmap(Color.BLUE), callback, AlgoType.CARTOON, "")
        callback.await()
        assertNull(callback.failure)
        // Only the prefix is checked here: the result must be some file the server hosts under
        // files/.
        assertTrue((callback.succeeded as String).startsWith(server.baseUrl() + "files/"))
        assertEquals(100, callback.progress.last())
        assertEquals(callback.progress, callback.progress.sorted())
    }

    @Test
    fun ageChanging2Image() =
        run { ImageEffectModule.ageChanging2Image(bitmap(Color.GREEN), 20, it, "faceattredit_hfgi", "") }.assertServes(uploadedPhoto())

    @Test
    fun genderChanging2Image() =
        run { ImageEffectModule.genderChanging2Image(bitmap(Color.YELLOW), GenderType.FEMALE, it) }.assertServes(uploadedPhoto())

    @Test
    fun cartoonFace2Image() =
        run { ImageEffectModule.cartoonFace2Image(bitmap(Color.MAGENTA), it, CartoonType.animeHead, "") }.assertServes(uploadedPhoto())

    @Test
    fun changeHair() {
        run { ImageEffectModule.changeHair(bitmap(Color.CYAN), template, HairType.HAIRCOLORSTYLE, it, "") }.assertServes(uploadedPhoto())
        // HAIRCOLORSTYLE must send onlychangecolor 1 and HAIRSTYLE must send 0. Each value is read
        // from the last hair-style body after its own run.
        assertEquals(1, JSONObject(server.lastBody("ae-task/hair-style")!!).getInt("onlychangecolor"))
        run { ImageEffectModule.changeHair(bitmap(Color.CYAN), template, HairType.HAIRSTYLE, it, "") }
        assertEquals(0, JSONObject(server.lastBody("ae-task/hair-style")!!).getInt("onlychangecolor"))
    }

    @Test
    fun faceStyleTransfer() =
        run { ImageEffectModule.faceStyleTransfer(bitmap(Color.DKGRAY), template, "style", true, it) }.assertServes(uploadedPhoto())

    @Test
    fun porTraitStlTra() {
        val photo = jpegFile("portrait.jpg", Color.GREEN)
        // A File input is uploaded as it is, so the expected bytes are the file's own rather than
        // temp.jpg.
        run { ImageEffectModule.PorTraitStlTra(photo, PorTraitstType.COMIC, "7", it, "") }.assertServes(photo.readBytes())
    }

    @Test
    fun dynamicPhoto() {
        val face = jpegFile("face.jpg", Color.BLUE)
        run { ImageEffectModule.dynamicPhoto(face, DynamicType.Ants, it, "") }.assertServes(face.readBytes())
    }

    @Test
    fun faceReplacement() {
        val voice = file("voice.mp3", "ID3")
        run { ImageEffectModule.faceReplacement(bitmap(Color.RED), bitmap(Color.BLUE), voice, it, "") }
            .assertServes(voice.readBytes()) // the task's first input URL (audio_url)
    }

    @Test
    fun replaceFaceOfRoop() =
        run { ImageEffectModule.replaceFaceOfRoop(bitmap(Color.LTGRAY), template, callback = it) }.assertServes(uploadedPhoto())

    @Test
    fun replaceFaceOfRoopMultipWithTemplateUrls() = run {
        ImageEffectModule.replaceFaceOfRoopMultip(bitmap(Color.GRAY), arrayListOf(template, template), callback = it)
    }.assertServes(uploadedPhoto())

    @Test
    fun replaceFaceOfRoopMultipWithTemplateId() {
        val face = bitmap(Color.WHITE)
        // This overload takes a template id string and a trailing false. Its upload is the raw
        // bytes from BitmapUtil.getBytes of the face, not temp.jpg.
        val callback = run { ImageEffectModule.replaceFaceOfRoopMultip(face, "tpl-9", it, "", false) }
        // saveStart of 0 means onSaveStart came before any progress report.
        assertEquals(0, callback.saveStart)
        callback.assertServes(BitmapUtil.getBytes(face)!!)
    }

    @Test
    fun simSwap() {
        val callback = run { ImageEffectModule.simSwap(bitmap(Color.BLACK), template, it) }
        assertEquals(0, callback.saveStart)
        callback.assertServes(uploadedPhoto())
    }

    @Test
    fun douPai() {
        val face = jpegFile("doupai.jpg", Color.YELLOW)
        run { ImageEffectModule.douPai(face, template, it) }.assertServes(face.readBytes())
    }

    @Test
    fun deWatermark() {
        val photo = jpegFile("marked.jpg", Color.CYAN)
        run { ImageEffectModule.deWatermark(photo, jpegFile("mask.jpg", Color.WHITE), it) }.assertServes(photo.readBytes())
    }

    // ---- the paths these rest on

    @Test
    fun refusedUploadReachesTheFailureCallback() {
        // The next chunk upload is refused, so this failure comes from the upload step and arrives
        // as the module's fixed request-failure text.
        server.failNext("chunk-upload/ae-image", 100422)
        val callback = run { ImageEffectModule.changeHair(bitmap(Color.RED), template, HairType.HAIRSTYLE, it, "") }
        assertEquals("failed on request", callback.failure)
    }

    @Test
    fun failedTaskEndsThePoll() {
        // The first poll reports that the task failed. That failure must reach the callback as the
        // text below.
        server.failNext("ae-task/result", 100500)
        val callback = run { ImageEffectModule.ageChanging2Image(bitmap(Color.RED), 30, it, "", "") }
        assertEquals("合成失败", callback.failure)
    }

    @Test
    fun refusedTaskIsNotPolled() {
        // A refused task creation gives a different failure text from a failed poll, which tells
        // the two paths apart.
        server.failNext("ae-task/face-movie", 100500)
        val callback = run { ImageEffectModule.dynamicPhoto(jpegFile(), DynamicType.AiEyes, it, "") }
        assertEquals("服务器处理异常", callback.failure)
    }

    @Test
    fun cachedUploadIsReused() {
        val face = bitmap(Color.MAGENTA)
        // This first run uploads face and puts it on the reuse list.
        val first = run { ImageEffectModule.faceStyleTransfer(face, template, "style", false, it) }
        // These add their uploads to the list that faceStyleTransfer started.
        val calls = listOf<(RecordingCallback) -> Unit>(
            { ImageEffectModule.changeHair(bitmap(Color.CYAN), template, HairType.HAIRSTYLE, it, "") },
            { ImageEffectModule.douPai(jpegFile("doupai.jpg", Color.YELLOW), template, it) },
            { ImageEffectModule.dynamicPhoto(jpegFile("face.jpg", Color.GRAY), DynamicType.Ants, it, "") },
            { ImageEffectModule.faceReplacement(bitmap(Color.RED), bitmap(Color.BLUE), file("voice.mp3", "ID3"), it, "") })
        // Each call runs once with its own uploads, which adds its inputs to the list and records
        // its result URL.
        val results = calls.map { run(it).succeeded }
        server.failNext("chunk-upload/ae-image", 100422)
        // The same picture again: no upload, so the refusal waits for the next one.
        val second = run { ImageEffectModule.faceStyleTransfer(face, template, "style", false, it) }
        // An equal result URL shows that the earlier upload of the same picture was used.
        assertEquals(first.succeeded, second.succeeded)
        // Running the same calls again must give the same URLs. Their inputs come from the list
        // too, so the queued refusal is still pending.
        assertEquals(results, calls.map { run(it).succeeded })
        val other = run { ImageEffectModule.faceStyleTransfer(bitmap(Color.GREEN), template, "style", false, it) }
        // A green picture is not on the list, so it is uploaded and meets the pending refusal.
        assertEquals("failed on request", other.failure)
    }

    @Test
    fun missingFilesReachTheFailureCallbackOnce() {
        val missing = File("missing.jpg")
        // Every entry passes a file that does not exist, in whatever input role that call gives
        // it.
        val callbacks = listOf<(RecordingCallback) -> Unit>(
            { ImageEffectModule.faceReplacement(bitmap(Color.RED), bitmap(Color.BLUE), File("missing.mp3"), it, "") },
            { ImageEffectModule.PorTraitStlTra(missing, PorTraitstType.COMIC, "7", it, "") },
            { ImageEffectModule.dynamicPhoto(missing, DynamicType.Ants, it, "") },
            { ImageEffectModule.douPai(missing, template, it) },
            { ImageEffectModule.deWatermark(missing, missing, it) },
            { ImageEffectModule.aiPainting(RuntimeEnvironment.getApplication(), missing.path, "", "model", "", "a cat", "", "v1",
                "euler", 20, 64, 48, "1", 1, 7f, 1, false, false, 0, "", it) },
            { ImageEffectModule.handWritingErase(arrayListOf(missing), it) },
            { DressUpFactory.faceFusion(missing, template, it) }).map { run(it) }
        // Waiting 300 ms and idling once more lets any late second report arrive before ends is
        // counted.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        callbacks.forEach {
            // Each call must end exactly once, and its failure text must name the missing file.
            assertEquals(1, it.ends)
            assertTrue(it.failure!!.contains("missing."))
        }
    }
}
