/*
 * Runs the video, audio and text effects of ImageEffectModule end to end against the EffectServer.
 * Each result URL must serve the bytes of the task's first input. assertServes waits for the
 * callback, requires exactly one end, and checks the bytes and the progress; spleeter gets its own
 * callback type with two result URLs. A block of inputs larger than one 1 MB chunk checks that
 * each call ends only once. failNext and missing files then drive the error paths.
 */
package com.module.imageeffect

import android.graphics.Bitmap
import android.graphics.Color
import com.module.imageeffect.ModuleTestSupport.bitmap
import com.module.imageeffect.ModuleTestSupport.file
import com.module.imageeffect.ModuleTestSupport.idleUntil
import com.module.imageeffect.ModuleTestSupport.initModule
import com.module.imageeffect.ModuleTestSupport.jpegFile
import com.module.imageeffect.ModuleTestSupport.server
import com.module.imageeffect.callback.SpleeterRequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.GenderType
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
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlin.random.Random

/** M5: video, audio and text effects: uploads -> task -> poll -> the result URL the stand-in serves. */
@RunWith(RobolectricTestRunner::class)
class VideoAudioTextTest {

    @Before
    fun setUp() = initModule()

    @After
    fun tearDown() = ImageEffectModule.release()

    /** One result: a URL on the stand-in serving exactly [input]'s bytes, after progress rising to 100. */
    private fun RecordingCallback.assertServes(input: File) {
        // assertServes does its own waiting, so callers only start the effect.
        await()
        assertNull(failure)
        // Exactly one end: a success and a failure both reported would count 2.
        assertEquals(1, ends)
        assertArrayEquals(input.readBytes(), URL(succeeded as String).readBytes())
        assertEquals(100, progress.last())
        assertEquals(progress, progress.sorted())
    }

    /**
     * The JPEG the module last wrote for a Bitmap input. It is read after the run.
     */
    private val lastPhoto get() = File(RuntimeEnvironment.getApplication().cacheDir, "temporary/temp.jpg")

    // ---- video

    @Test
    fun ageChanging2VideoReturnsTheTaskResult() {
        val callback = RecordingCallback()
        val reference = file("reference.mp4", "reference video")
        ImageEffectModule.ageChanging2Video(bitmap(Color.YELLOW), reference, file("music.mp3", "music"), callback, "")
        callback.assertServes(reference) // the task's first input URL (background_url)
    }

    @Test
    fun ageChanging2VideoWithoutTheOptionalFilesReturnsTheTaskResult() {
        val callback = RecordingCallback()
        ImageEffectModule.ageChanging2Video(bitmap(Color.BLUE), null, null, callback, "")
        callback.assertServes(lastPhoto) // face_url is then the task's only input URL
    }

    @Test
    fun genderChanging2VideoReturnsTheTaskResult() {
        val callback = RecordingCallback()
        ImageEffectModule.genderChanging2Video(bitmap(Color.GREEN), GenderType.FEMALE, callback, "")
        callback.assertServes(lastPhoto)
    }

    @Test
    fun cartoonFace2VideoReturnsTheTaskResult() {
        val callback = RecordingCallback()
        val video = file("clip.mp4", "video frames")
        ImageEffectModule.cartoonFace2Video(video, callback, "")
        callback.assertServes(video)
    }

    // ---- text and audio

    @Test
    fun text2VoiceOfATextFileReturnsTheTaskResult() {
        val callback = RecordingCallback()
        val text = file("speech.txt", "text to speak")
        // This overload takes a language and a number, uploads the text file, and its result
        // serves that file.
        ImageEffectModule.text2Voice(text, callback, "zh", 1)
        callback.assertServes(text)
    }

    @Test
    fun text2VoiceWithSpeedReturnsTheTaskResult() {
        val callback = RecordingCallback()
        val text = file("speech2.txt", "text at a speed")
        // This overload takes the text, a speed of 1.5 and the text file; the result serves the
        // file.
        ImageEffectModule.text2Voice("text at a speed", 1.5f, text, callback)
        callback.assertServes(text)
    }

    @Test
    fun text2VoiceWithPitchAndLoudnessReturnsTheTaskResult() {
        val callback = RecordingCallback()
        val text = file("speech3.txt", "text with pitch")
        // type is passed by name because it comes after optional parameters. The last
        // text-to-voice body then shows that "wav" reached the request.
        ImageEffectModule.text2Voice("text with pitch", 1f, 0.8f, 0.6f, text, type = "wav", callback = callback)
        callback.assertServes(text)
        assertEquals("wav", JSONObject(server.lastBody("mac/text-to-voice")!!).getString("type"))
    }

    @Test
    fun text2VideoReturnsTheCommandResult() {
        val callback = RecordingCallback()
        val text = file("video.txt", "text for a video")
        // The result serves the uploaded text file, like the other text effects.
        ImageEffectModule.text2Video(text, callback, "voice1", 1, 2, 3)
        callback.assertServes(text)
    }

    @Test
    fun voice2TextReturnsTheTaskResult() {
        val callback = RecordingCallback()
        val audio = file("voice.mp3", "spoken words")
        ImageEffectModule.voice2Text(audio, callback)
        callback.assertServes(audio)
    }

    @Test
    fun spleeterReturnsBothResultUrls() {
        val audio = file("song.mp3", "voice and music")
        var urls: Pair<String, String>? = null
        var failure: String? = null
        val steps = mutableListOf<Int>()
        // SpleeterRequestCallback reports two URLs. This anonymous callback stores them in locals
        // that the idle loop checks.
        ImageEffectModule.spleeter(audio, FileType.MP3, object : SpleeterRequestCallback {
            override fun onProgress(progress: Int) { steps += progress }
            override fun onTaskProcessSucceed(videoUrl: String, coverUrl: String) { urls = videoUrl to coverUrl }
            override fun onTaskProcessFailure(throwable: String) { failure = throwable }
        })
        idleUntil { urls != null || failure != null }
        assertNull(failure)
        // The first URL serves the uploaded audio, and the next line requires the second URL to be
        // the same.
        assertArrayEquals(audio.readBytes(), URL(urls!!.first).readBytes())
        assertEquals(urls!!.first, urls!!.second)
        // Progress must be exactly 30, 35 and 100, in that order.
        assertEquals(listOf(30, 35, 100), steps)
    }

    @Test
    fun wav2lipReturnsTheTaskResult() {
        val callback = RecordingCallback()
        val audio = file("lips.mp3", "words for the lips")
        ImageEffectModule.wav2lip(jpegFile("face.jpg", Color.BLUE), FileType.Photo, audio, callback, "")
        callback.assertServes(audio) // audio_url is the task's first input URL
    }

    @Test
    fun telecaterWav2lipReturnsTheTaskResultOfTheGivenAudio() {
        val audio = file("tele.mp3", "teleprompter words")
        // Uploads the audio straight through UploadFileRepository, built with the same device and
        // product as initModule, to get a URL the server hosts.
        val audioUrl = UploadFileRepository("test-device", 0, "test-product").uploadFile(audio, FileType.MP3).blockingLast().url
        val callback = RecordingCallback()
        // The audio goes in as the URL uploaded above, and the result must be that same URL.
        ImageEffectModule.telecaterWav2lip("picture", audioUrl, callback, "")
        callback.await()
        assertEquals(audioUrl, callback.succeeded)
        assertEquals(100, callback.progress.last())
    }

    @Test
    fun transTextOfOnerReturnsTheTaskResult() {
        val callback = RecordingCallback()
        val text = file("source.txt", "text to translate")
        ImageEffectModule.transTextOfOner("text to translate", text, callback, "en", "zh")
        callback.assertServes(text)
    }

    @Test
    fun transTextOfBaiduReturnsTheTranslation() {
        val callback = RecordingCallback()
        // This translation gives back the source text, and its progress is exactly 5 then 8, never
        // reaching 100.
        ImageEffectModule.transTextOfBaidu("app", "hello", "en", "zh", "1", "sign", callback)
        callback.await()
        assertEquals("hello", callback.succeeded)
        assertEquals(listOf(5, 8), callback.progress)
    }

    // ---- inputs over one upload chunk (1 MB)

    /** A picture of random pixels, which JPEG can't make small. */
    private fun noise(seed: Int): Bitmap {
        val random = Random(seed)
        // 1000 by 800 opaque random pixels stay over 1 MB as a JPEG at quality 100.
        return Bitmap.createBitmap(IntArray(1000 * 800) { random.nextInt() or -0x1000000 }, 1000, 800, Bitmap.Config.ARGB_8888)
    }

    private fun bigJpeg(name: String, seed: Int): File =
        File(RuntimeEnvironment.getApplication().cacheDir, name).apply {
            FileOutputStream(this).use { noise(seed).compress(Bitmap.CompressFormat.JPEG, 100, it) }
        }

    private fun bigFile(name: String, seed: Int): File =
        File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(Random(seed).nextBytes(2_500_000)) }

    @Test
    fun inputsOverOneChunkEndInOneSuccess() {
        val song = bigFile("big.mp3", 1)
        val template = server.baseUrl() + "files/material-7.mp4"
        // Each call takes at least one input larger than one chunk. template is an address on the
        // server and is passed as a string.
        val calls = listOf<(RecordingCallback) -> Unit>(
            { ImageEffectModule.voice2Text(song, it) },
            { ImageEffectModule.transTextOfOner("text", bigFile("big.txt", 2), it, "en", "zh") },
            { ImageEffectModule.wav2lip(bigJpeg("lips.jpg", 5), FileType.Photo, song, it, "") },
            { ImageEffectModule.image3D(bigJpeg("3d.jpg", 6), "zoom", 3L, song, it) },
            { ImageEffectModule.ageChanging2Video(noise(3), bigFile("big.mp4", 4), song, it, "") },
            { ImageEffectModule.deWatermark(bigJpeg("marked.jpg", 7), bigJpeg("mask.jpg", 8), it) },
            { DressUpFactory.faceFusion(bigJpeg("fusion.jpg", 9), template, it) },
            { ImageEffectModule.oilPainting(noise(10), bigJpeg("source.jpg", 11), it, "") },
            { ImageEffectModule.faceReplacement(noise(12), noise(13), song, it, "") },
            { ImageEffectModule.oldPicPaint(noise(14), it, "") },
            { ImageEffectModule.getGenderType(noise(15), it) },
            { ImageEffectModule.genderChanging2Video(noise(16), GenderType.MALE, it, "") },
            { ImageEffectModule.imageTxtDiscern(noise(17), it) })
        // wav2lip starts the reuse list, so the second runs of these three take their picture from it.
        val callbacks = (calls + calls.subList(2, 5)).map { call -> RecordingCallback().also { call(it); it.await() } }
        // A task started once per chunk would end again about one poll later.
        val until = System.currentTimeMillis() + 3_000
        // Keeps the looper running 3 s after the last success, so a second end would still be
        // counted.
        idleUntil { System.currentTimeMillis() > until }
        callbacks.forEach {
            assertNull(it.failure)
            // subList(2, 5) repeats calls 2 to 4 (wav2lip, image3D, ageChanging2Video). All 16
            // runs must end once and without failure.
            assertEquals(1, it.ends)
        }
        // voice2Text of the big song must serve all of its bytes, which shows every chunk reached
        // the server.
        assertArrayEquals(song.readBytes(), URL(callbacks[0].succeeded as String).readBytes())
    }

    // ---- error paths

    @Test
    fun aSimilarPictureSkipsTheUploadAndARefusedUploadFails() {
        val first = RecordingCallback()
        ImageEffectModule.genderChanging2Video(bitmap(Color.MAGENTA), GenderType.MALE, first, "")
        first.await()
        // Queued after the first run. The next call uses the same magenta picture, so the refusal
        // waits for the cyan one.
        server.failNext("chunk-upload/ae-image", 100422)
        val cached = RecordingCallback()
        ImageEffectModule.genderChanging2Video(bitmap(Color.MAGENTA), GenderType.MALE, cached, "")
        // The same URL as the first run, because the upload was skipped.
        assertEquals(first.succeeded, cached.await().succeeded)
        val refused = RecordingCallback()
        ImageEffectModule.genderChanging2Video(bitmap(Color.CYAN), GenderType.MALE, refused, "")
        // contains is used rather than equals, so extra text around the request-failure message
        // still passes.
        assertTrue(refused.await().failure!!.contains("failed on request"))
    }

    @Test
    fun aFailedTaskReachesTheFailureCallback() {
        // The first poll fails. This call also gives the optional video and music files.
        server.failNext("ae-task/result", 100500)
        val callback = RecordingCallback()
        ImageEffectModule.ageChanging2Video(bitmap(Color.DKGRAY), file("r.mp4", "r"), file("m.mp3", "m"), callback, "")
        assertEquals("合成失败", callback.await().failure)
    }

    @Test
    fun aMissingInputFileReachesTheFailureCallback() {
        // Every call gets this nonexistent file in its own input role, and its failure text must
        // name the file.
        val missing = File(RuntimeEnvironment.getApplication().cacheDir, "missing.txt")
        val calls = listOf<(RecordingCallback) -> Unit>(
            { ImageEffectModule.cartoonFace2Video(missing, it, "") },
            { ImageEffectModule.text2Voice(missing, it, "zh", 1) },
            { ImageEffectModule.text2Voice("text", 1f, missing, it) },
            { ImageEffectModule.text2Voice("text", 1f, 1f, 1f, missing, callback = it) },
            { ImageEffectModule.text2Video(missing, it, "voice1", 1, 2, 3) },
            { ImageEffectModule.voice2Text(missing, it) },
            { callback -> ImageEffectModule.spleeter(missing, FileType.MP3, object : SpleeterRequestCallback {
                // Forwards spleeter's reports to a RecordingCallback so it fits the loop; only the
                // first URL is kept.
                override fun onProgress(progress: Int) = callback.onProgress(progress)
                override fun onTaskProcessSucceed(videoUrl: String, coverUrl: String) = callback.onTaskProcessSucceed(videoUrl)
                override fun onTaskProcessFailure(throwable: String) = callback.onTaskProcessFailure(throwable)
            }) },
            { ImageEffectModule.wav2lip(missing, FileType.Photo, file("words.mp3", "words"), it, "") },
            { ImageEffectModule.transTextOfOner("text", missing, it, "en", "zh") },
        )
        for (call in calls) {
            val callback = RecordingCallback()
            call(callback)
            assertTrue(callback.await().failure!!.contains("missing.txt"))
            // The missing file must end each call once, with no second report.
            assertEquals(1, callback.ends)
        }
    }

    @Test
    fun aRefusedTranslationReachesTheFailureCallback() {
        val callback = RecordingCallback()
        // An empty first argument gets a refusal, which reaches onTaskProcessFailure as the fixed
        // text below.
        ImageEffectModule.transTextOfBaidu("", "hello", "en", "zh", "1", "sign", callback)
        assertEquals("用户未授权", callback.await().failure)
    }
}
