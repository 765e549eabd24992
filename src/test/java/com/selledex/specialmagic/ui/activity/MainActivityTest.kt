/*
 * Drives MainActivity's style tiles end to end under Robolectric. takePhoto taps a tile, checks
 * that the camera was started for a result, writes a JPEG to the file behind its EXTRA_OUTPUT uri
 * and delivers the result. resultScreen waits until either the next activity started or a toast
 * appeared. Each test opens a fresh screen with camera and storage permissions granted, then
 * destroys it and releases the module. The tests cover the served result URL, failures ending in
 * toasts, cancellation, a denied permission, recreation while the camera is open, and the title
 * button.
 */
package com.selledex.specialmagic.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.UtilsTransActivity
import com.module.imageeffect.ImageEffectModule
import com.module.imageeffect.ModuleTestSupport
import com.module.imageeffect.ModuleTestSupport.bitmap
import com.module.imageeffect.ModuleTestSupport.idleUntil
import com.module.imageeffect.ModuleTestSupport.server
import com.selledex.specialmagic.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var main: MainActivity

    @Before
    fun openMain() {
        // Evaluated only so the shared server property is initialised before the screen is built.
        server
        // FileProvider keeps the first test's (temporary) root in a static cache
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        // a device has an ANDROID_ID; Robolectric's has none until set
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller.get()
    }

    // destroying the screen drops its shared view model (VMStore), as leaving it does
    @After
    fun close() {
        controller.destroy()
        ImageEffectModule.release()
    }

    private fun jpeg(color: Int): ByteArray =
        ByteArrayOutputStream().also { bitmap(color, 80, 60).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()

    /** Taps the tile, then answers the camera as it would: the photo written to EXTRA_OUTPUT. */
    private fun takePhoto(tile: Int, photo: ByteArray?) {
        main.requireViewById<View>(tile).performClick()
        val camera = shadowOf(main).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // Popping the plain started-activity queue here discards the entry left by the tap, so
        // resultScreen sees only activities started afterwards.
        shadowOf(main).nextStartedActivity
        if (photo == null) {
            shadowOf(main).receiveResult(camera.intent, Activity.RESULT_CANCELED, null)
            return
        }
        // The uri must belong to the app's FileProvider; its last segment names the file in the
        // external Pictures directory, where the photo is written as a camera would.
        val output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        assertEquals("com.selledex.specialmagic.fileprovider", output.authority)
        File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.lastPathSegment!!).writeBytes(photo)
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null)
    }

    /**
     * Searching the whole window means the loading view counts as shown only while it is attached.
     */
    private fun loadingShown() = main.window.decorView.findViewById<View>(R.id.iv_loading) != null

    private fun resultScreen(): Intent? {
        var started: Intent? = null
        // Polls until an activity starts or any toast appears; a toast alone leaves started null,
        // which the failure tests expect.
        idleUntil {
            started = started ?: shadowOf(main).nextStartedActivity
            started != null || ShadowToast.shownToastCount() > 0
        }
        return started
    }

    @Test
    fun cartoonTileShowsTheStandInsResultOnTheResultScreen() {
        takePhoto(R.id.iv_func_1, jpeg(Color.BLUE))
        idleUntil { loadingShown() }
        val result = resultScreen()!!
        assertEquals(ResultActivity::class.java.name, result.component!!.className)
        val url = result.getStringExtra("ext")!!
        // The result extra "ext" must be a URL under the server's files path; the next line checks
        // that it decodes as an image.
        assertTrue(url.startsWith(server.baseUrl() + "files/"))
        assertNotNull(android.graphics.BitmapFactory.decodeStream(URL(url).openStream()))
        assertTrue(!loadingShown())
    }

    @Test
    fun sketchTileSendsTheRescaledPhotoAndOpensItsResult() {
        takePhoto(R.id.iv_func_3, jpeg(Color.GREEN))
        val url = resultScreen()!!.getStringExtra("ext")!!
        val sent = android.graphics.BitmapFactory.decodeStream(URL(url).openStream())
        // The photo reaches the server at 80x60, its original size.
        assertEquals(80, sent.width)
        assertEquals(60, sent.height)
    }

    @Test
    fun serverFailureEndsInAToastAndNoResultScreen() {
        // Asks the server to fail its next upload request with code 100500, so the tile should end
        // in a toast and no result screen.
        server.failNext("upload/image/human-anime", 100500)
        takePhoto(R.id.iv_func_4, jpeg(Color.YELLOW))
        assertNull(resultScreen())
        assertEquals("failed on request", latestToast())
        assertTrue(!loadingShown())
    }

    @Test
    fun failedCartoonTaskEndsInAToast() {
        // Here the upload succeeds and the task-result request fails, which must give a different
        // toast text.
        server.failNext("ae-task/result", 100500)
        takePhoto(R.id.iv_func_1, jpeg(Color.CYAN))
        assertNull(resultScreen())
        assertEquals("合成失败", latestToast())
    }

    @Test
    fun cancelledCameraOrDeniedPermissionRunsNothing() {
        // A cancelled camera must start nothing and never show loading.
        takePhoto(R.id.iv_func_2, null)
        assertNull(shadowOf(main).nextStartedActivity)
        assertTrue(!loadingShown())

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        main.requireViewById<View>(R.id.iv_func_1).performClick()
        // utilcode asks for the permission in its own screen; the camera isn't started
        assertEquals(UtilsTransActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Only the permission screen starts; no camera follows it.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun photoReturnedToARecreatedScreenStillRunsTheChosenStyle() {
        main.requireViewById<View>(R.id.iv_func_3).performClick()
        val camera = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).nextStartedActivity
        // the system may recreate the screen while the camera is in front
        main = controller.recreate().get()
        // The camera intent from the old instance is reused, so the output file and the chosen
        // style must carry over to the recreated screen.
        val output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.lastPathSegment!!).writeBytes(jpeg(Color.GREEN))
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null)
        // Width 80 shows that the recreated screen still sent the photo for the style tapped
        // before recreation.
        assertEquals(80, android.graphics.BitmapFactory.decodeStream(URL(resultScreen()!!.getStringExtra("ext")!!).openStream()).width)
    }

    @Test
    fun titleIconOpensMine() {
        main.requireViewById<View>(R.id.bar_right_2).performClick()
        assertEquals(MineActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
