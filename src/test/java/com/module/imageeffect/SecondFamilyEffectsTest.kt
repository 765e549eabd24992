/*
 * Exercises a second group of ImageEffectModule effects against the EffectServer, grouped by what
 * gets uploaded: a Bitmap written to temporary/temp.jpg, a file sent as it is, or only text. For
 * uploads the result URL serves the uploaded bytes. For text-only effects it serves the request
 * body, so those tests look for the JSON fields they sent. The succeeds and fails helpers start an
 * effect on a fresh RecordingCallback and wait for it. The error tests then use failNext,
 * oversized inputs and bad arguments. OneFaceDetector is a Robolectric shadow that makes face
 * detection find one face in any picture.
 */
package com.module.imageeffect

import android.graphics.Bitmap
import android.graphics.Color
import android.media.FaceDetector
import android.util.Base64
import com.module.imageeffect.ModuleTestSupport.bitmap
import com.module.imageeffect.ModuleTestSupport.initModule
import com.module.imageeffect.ModuleTestSupport.jpegFile
import com.module.imageeffect.ModuleTestSupport.server
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.ArtSignalType
import com.module.imageeffect.service.PixlateType
import com.module.imageeffect.service.PoemType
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlin.random.Random

/** M3: upload -> task -> poll -> result, with rising progress; then the error paths. */
@RunWith(RobolectricTestRunner::class)
class SecondFamilyEffectsTest {

    /** The picture a bitmap call wrote and uploaded. */
    private val temp get() = File(RuntimeEnvironment.getApplication().cacheDir, "temporary/temp.jpg")

    @Before
    fun setUp() = initModule()

    @After
    fun tearDown() = ImageEffectModule.release()

    /** Runs an effect to its end; it must succeed with progress rising to 100. */
    private fun succeeds(start: (RecordingCallback) -> Unit): RecordingCallback =
        RecordingCallback().also {
            start(it)
            it.await()
            // An effect that never reports progress fails on last() with an exception rather than
            // an assertion, because the list is empty.
            assertNull(it.failure)
            assertEquals(100, it.progress.last())
            assertEquals(it.progress, it.progress.sorted())
        }

    private fun fails(start: (RecordingCallback) -> Unit): String =
        RecordingCallback().also {
            start(it)
            it.await()
        }.failure!!

    /**
     * Fetches the result URL over HTTP. The cast fails if the result is not a String.
     */
    private fun served(result: Any?): ByteArray = URL(result as String).readBytes()

    // ---- pictures uploaded from a bitmap

    @Test
    fun oilPaintingReturnsTheUploadedPicture() {
        val callback = succeeds { ImageEffectModule.oilPainting(bitmap(), null, it, "") }
        // temp.jpg is read after the run, so it holds the picture this call wrote.
        assertArrayEquals(temp.readBytes(), served(callback.succeeded))
    }

    @Test
    fun oldPicPaintReturnsTheUploadedPicture() {
        val callback = succeeds { ImageEffectModule.oldPicPaint(bitmap(Color.GREEN), it, "") }
        assertArrayEquals(temp.readBytes(), served(callback.succeeded))
    }

    @Test
    fun resolutionChangeReturnsTheUploadedPicture() {
        val callback = succeeds { ImageEffectModule.resolutionChange(bitmap(Color.YELLOW), 2f, it) }
        // resolutionChange must report the save start before any progress.
        assertEquals(0, callback.saveStart)
        assertArrayEquals(temp.readBytes(), served(callback.succeeded))
    }

    @Test
    @Config(shadows = [OneFaceDetector::class])
    fun portraitSegmentationReturnsTheUploadedPicture() {
        // Without the OneFaceDetector shadow the same call fails with the no-face message, as
        // harmlessBadInputsAreReported checks.
        val callback = succeeds { ImageEffectModule.portraitSegmentation(bitmap(Color.CYAN), it) }
        assertArrayEquals(temp.readBytes(), served(callback.succeeded))
        // The list overload returns an observable. Its first item must equal a default
        // UploadFileProgressInfo.
        val start = ImageEffectModule.portraitSegmentation(arrayListOf(temp.path)).blockingFirst()
        assertEquals(UploadFileProgressInfo(), start)
    }

    @Test
    fun aiPaintingFromABitmapReturnsTheUploadedPicture() {
        val callback = succeeds {
            // This Bitmap overload takes the callback third and the picture fourth, unlike the
            // path overload further down.
            ImageEffectModule.aiPainting(
                "", "model", it, bitmap(Color.MAGENTA), "", "a cat", "", "v1", "euler", 20, 64, 48, "1", 1,
                0.5f, 1, false, false, 0, ""
            )
        }
        assertArrayEquals(temp.readBytes(), served(callback.succeeded))
    }

    @Test
    fun aiPaintingForParmReturnsTheUploadedPicture() {
        val callback = succeeds { ImageEffectModule.aiPaintingForParm(bitmap(Color.BLUE), "{}", 0, "", it) }
        assertArrayEquals(temp.readBytes(), served(callback.succeeded))
    }

    @Test
    fun textToImageFromAPictureReturnsTheUploadedPicture() {
        val callback = succeeds {
            ImageEffectModule.textToImage(bitmap(Color.GRAY), "a cat", it, "1", 20, 48, 64, 1, 7f, "ddim", "v1", false, "")
        }
        assertArrayEquals(temp.readBytes(), served(callback.succeeded))
    }

    @Test
    fun frameInsertionSubmitsTheUploadedFrames() {
        val frame = bitmap(Color.DKGRAY)
        val callback = succeeds { ImageEffectModule.frameInsertion(listOf(frame, frame), it) }
        val frame0 = File(RuntimeEnvironment.getApplication().cacheDir, "temporary/frame0.png")
        // The result serves frame0.png from temporary, the first frame the call wrote.
        assertArrayEquals(frame0.readBytes(), served(callback.succeeded))
    }

    @Test
    fun uploadFilesSendsEveryChunkOfAFile() {
        // 1,500,000 random bytes from the fixed seed 3 are more than one 1 MB chunk, so the file
        // goes up in two chunks. The check then compares the joined bytes.
        val big = File(RuntimeEnvironment.getApplication().cacheDir, "big.png").apply { writeBytes(Random(3).nextBytes(1_500_000)) }
        // blockingLast waits for the final progress item, which carries the finished URL.
        val last = UploadFileRepository("test-device", 0, "test-product").uploadFiles(listOf(big), FileType.Photo).blockingLast()
        assertArrayEquals(big.readBytes(), served(last.url))
        // The final item must report progress 100 and UPLOAD_COMPLETE.
        assertEquals(listOf(100, ProcessState.UPLOAD_COMPLETE), listOf(last.progress, last.state))
    }

    // ---- pictures uploaded from a file

    @Test
    fun image3DReturnsTheUploadedFile() {
        val photo = jpegFile("3d.jpg")
        val callback = succeeds { ImageEffectModule.image3D(photo, "zoom", 4L, null, it) }
        assertArrayEquals(photo.readBytes(), served(callback.succeeded))
    }

    @Test
    fun imagePixlationReturnsTheUploadedFile() {
        val photo = jpegFile("pixel.jpg", Color.BLUE)
        val callback = succeeds { ImageEffectModule.imagePixlation(PixlateType.PIXLATE, photo, null, 1f, it) }
        assertArrayEquals(photo.readBytes(), served(callback.succeeded))
    }

    @Test
    fun aiPaintingFromAPathReturnsTheUploadedFile() {
        val photo = jpegFile("draw.jpg", Color.GREEN)
        val callback = succeeds {
            ImageEffectModule.aiPainting(
                RuntimeEnvironment.getApplication(), photo.path, "", "model", "", "a cat", "", "v1", "euler",
                20, 64, 48, "1", 1, 7f, 1, false, false, 0, "", it
            )
        }
        assertArrayEquals(photo.readBytes(), served(callback.succeeded))
    }

    @Test
    fun oldPicPaintOfAPathSendsTheFile() {
        val photo = jpegFile("old.jpg")
        val callback = succeeds { ImageEffectModule.oldPicPaint(photo.path, "colour", null, it) }
        assertArrayEquals(photo.readBytes(), served(callback.succeeded))
    }

    @Test
    fun texturingPaintSendsTheFile() {
        val photo = jpegFile("texture.jpg", Color.YELLOW)
        val callback = succeeds { ImageEffectModule.texturingPaint(photo.path, "oil", it) }
        assertArrayEquals(photo.readBytes(), served(callback.succeeded))
    }

    @Test
    fun birthdayBackgroundBlurReturnsTheSegmentedPictureAsBase64() {
        val photo = jpegFile("portrait.jpg")
        val callback = RecordingCallback()
        // This result comes through onTaskProcessSucceedBase64 instead of a URL, with a single
        // progress report of 100.
        ImageEffectModule.birthdayBackgroundBlur(photo.path, callback)
        callback.await()
        assertEquals(listOf(100), callback.progress)
        // Decoding the base64 result must give the uploaded file's exact bytes.
        assertArrayEquals(photo.readBytes(), Base64.decode(callback.base64, Base64.DEFAULT))
    }

    // ---- text only: the result is made from the request

    @Test
    fun artSignatureReturnsTheSignatureMadeFromTheText() {
        val callback = succeeds {
            ImageEffectModule.artSignature(ArtSignalType.HUMAN_HAND, "Li Lei", "#000000", "#ffffff", "#ffffff", it)
        }
        // For text-only calls the served bytes are the request body, so the signature text appears
        // there as a JSON field.
        assertTrue(String(served(callback.succeeded)).contains("\"text\":\"Li Lei\""))
    }

    @Test
    fun artSignatureListAddsTheStyleCaption() {
        val callback = succeeds {
            ImageEffectModule.artSignatureList(ArtSignalType.RUNNING_SCRIPT, "Li Lei", "#000000", "#ffffff", "#ffffff", it)
        }
        // The result joins the URL and a style caption with "&#". Destructuring needs at least two
        // parts after the split.
        val (url, caption) = (callback.succeeded as String).split("&#")
        assertEquals("Running script", caption)
        assertTrue(String(served(url)).contains("\"style\":\"running_script\""))
    }

    @Test
    fun textToImageWithoutAPictureSendsOnlyThePrompt() {
        val callback = succeeds {
            ImageEffectModule.textToImage(null, "a dog", it, "1", 20, 48, 64, 1, 7f, "ddim", "v1", false, "")
        }
        // With null as the picture, the request carries only the prompt, which is found in the
        // served body.
        assertTrue(String(served(callback.succeeded)).contains("\"prompt\":\"a dog\""))
    }

    @Test
    fun intelligencePoemWritesFromThePoemText() {
        val callback = succeeds { ImageEffectModule.intelligencePoem("spring rain", it) }
        assertTrue(String(served(callback.succeeded)).contains("\"text\":\"spring rain\""))
    }

    @Test
    fun intelligencePoemOfAKindWritesFromTheInput() {
        val callback = succeeds { ImageEffectModule.intelligencePoem("moon", it, PoemType.ACROSTIC, 1, 2, 0, "utf-8", "") }
        val request = String(served(callback.succeeded))
        // Both the text and the kind must be in the request; PoemType.ACROSTIC is sent as
        // "acrostic".
        assertTrue(request.contains("\"text\":\"moon\"") && request.contains("\"type\":\"acrostic\""))
    }

    // ---- error paths

    @Test
    fun aSimilarPictureReusesItsUploadAndARefusedUploadFails() {
        succeeds { ImageEffectModule.oilPainting(bitmap(Color.RED), null, it, "") }
        server.failNext("chunk-upload/ae-image", 100422)
        // The same picture skips the upload, so the refusal waits for the next one.
        succeeds { ImageEffectModule.oilPainting(bitmap(Color.RED), null, it, "") }
        // A blue picture is new, so it is uploaded and meets the refusal queued above.
        assertEquals("failed on request", fails { ImageEffectModule.oilPainting(bitmap(Color.BLUE), null, it, "") })
    }

    @Test
    fun picturesOverOneUploadChunkStartOneTask() {
        // Random pixels keep a JPEG over one 1 MB upload chunk.
        val random = Random(22)
        // OR-ing with -0x1000000 forces every pixel opaque. Random colours over 1000 by 800 pixels
        // keep the JPEG large even at quality 100.
        val noise = { Bitmap.createBitmap(IntArray(1000 * 800) { random.nextInt() or -0x1000000 }, 1000, 800, Bitmap.Config.ARGB_8888) }
        val big = File(RuntimeEnvironment.getApplication().cacheDir, "big.jpg").apply {
            FileOutputStream(this).use { noise().compress(Bitmap.CompressFormat.JPEG, 100, it) }
        }
        // All three calls take an input larger than one chunk, and each must succeed.
        val callbacks = listOf<(RecordingCallback) -> Unit>(
            { ImageEffectModule.imagePixlation(PixlateType.PIXLATE, big, big, 1f, it) },
            { ImageEffectModule.aiPainting("", "model", it, noise(), "", "a cat", "", "v1", "euler", 20, 1024, 1024, "1", 1, 0.5f, 1, false, false, 0, "") },
            { ImageEffectModule.aiPaintingForParm(noise(), "{}", 0, "", it) }).map { succeeds(it) }
        // A task started once per chunk would end again about one poll later.
        val until = System.currentTimeMillis() + 3_000
        // Keeps the looper running for 3 s past the last success; ends is read only after that
        // window.
        ModuleTestSupport.idleUntil { System.currentTimeMillis() > until }
        callbacks.forEach { assertEquals(1, it.ends) }
        // imagePixlation uploads the big file itself, so its result must serve that file's bytes.
        assertArrayEquals(big.readBytes(), served(callbacks[0].succeeded))
    }

    @Test
    fun aFailedTaskEndsThePoll() {
        server.failNext("ae-task/result", 100500)
        // A failed first poll gives image3D the same failure text as the photo effects.
        assertEquals("合成失败", fails { ImageEffectModule.image3D(jpegFile(), "zoom", 4L, null, it) })
    }

    @Test
    fun harmlessBadInputsAreReported() {
        // An empty frame list is reported with the wrong-picture message.
        assertEquals("传入图片错误", fails { ImageEffectModule.frameInsertion(emptyList(), it) })
        // A 2000 by 1200 picture is larger than the 1920×1080 limit in the message, so the
        // scale-up is refused.
        assertEquals("分辨率放大适用于1920×1080像素以下", fails { ImageEffectModule.resolutionChange(bitmap(width = 2000, height = 1200), 2f, it) })
        // A missing path's failure text contains its file name.
        assertTrue(fails { ImageEffectModule.texturingPaint("/no/such.jpg", "oil", it) }.contains("such.jpg"))
        // This test has no OneFaceDetector shadow, so no face is found in the plain red picture.
        assertEquals("未检测到人脸, 请重新选择或者重新裁剪区域", fails { ImageEffectModule.portraitSegmentation(bitmap(), it) })
    }
}

/** Robolectric's face detector finds no face; this one finds one in any picture. */
@Implements(FaceDetector::class)
class OneFaceDetector {
    /**
     * The detector whose findFaces is shadowed. Face's constructor takes it as the enclosing
     * instance.
     */
    @RealObject
    lateinit var real: FaceDetector

    @Implementation
    fun findFaces(bitmap: Bitmap, faces: Array<FaceDetector.Face?>): Int {
        // Face is built by reflection, made accessible, with real as its enclosing FaceDetector.
        val face = FaceDetector.Face::class.java.getDeclaredConstructor(FaceDetector::class.java)
        faces[0] = face.apply { isAccessible = true }.newInstance(real)
        // Sets the private mConfidence field to 1, so the face reports full confidence.
        FaceDetector.Face::class.java.getDeclaredField("mConfidence").apply { isAccessible = true }.setFloat(faces[0], 1f)
        // Reports one face, stored in slot 0, whatever the bitmap holds.
        return 1
    }
}
