/*
 * Drives a first launch and prints what each screen holds. It clears saved preferences so no
 * agreement kept by an earlier test counts, then builds WelcomeActivity. Next it advances the main
 * looper by 2 seconds so the agreement dialog appears. Finally it accepts the dialog and builds
 * MainActivity from the intent the splash started. show prints a view tree depth first.
 */
package com.selledex.specialmagic

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.module.imageeffect.ModuleTestSupport
import com.selledex.specialmagic.ui.activity.MainActivity
import com.selledex.specialmagic.ui.activity.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The README's start: the stand-in effect server, then the launcher activity under Robolectric,
 * walked splash -> agreement -> main screen, printing what each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    /**
     * Prints only views that have a resource entry name or non-empty text, indented two spaces per
     * level, starting at depth 1.
     */
    private fun show(screen: String, root: View) {
        println("== $screen")
        fun walk(view: View, depth: Int) {
            // Ids of 0 or below are not resource ids; ids with no entry name make
            // getResourceEntryName throw, and runCatching turns that into null.
            val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
            val text = (view as? TextView)?.text?.toString().orEmpty()
            if (id != null || text.isNotEmpty()) {
                println("  ".repeat(depth) + "${view.javaClass.simpleName} ${id ?: ""} ${if (text.isEmpty()) "" else "\"$text\""}")
            }
            // Children of hidden or gone groups are skipped, though the group itself may still
            // print.
            if (view is ViewGroup && view.visibility == View.VISIBLE) {
                for (i in 0 until view.childCount) walk(view.getChildAt(i), depth + 1)
            }
        }
        walk(root, 1)
    }

    @Test
    fun start() {
        println("== stand-in effect server at ${ModuleTestSupport.server.baseUrl()}")
        val app = RuntimeEnvironment.getApplication()
        // Gives the device an ANDROID_ID, which the Robolectric environment leaves unset.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "start-device")
        // A first launch: no agreement kept by a test that ran before in this JVM
        SPUtils.getInstance().clear()

        val splash = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        println("== splash: WelcomeActivity, window background welcome_bg, opens the next screen after 2 s")
        // Advancing the clock 2 seconds runs the splash's delayed step, which shows the agreement
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))

        val agreement = ShadowDialog.getLatestDialog()
        show("agreement dialog", agreement.window!!.decorView)
        // Accepting here is what makes the splash start the next activity checked below.
        agreement.requireViewById<View>(R.id.btn_sure).performClick()

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // Building MainActivity from the recorded intent passes along whatever extras the splash
        // put on it.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        show("main screen: MainActivity", main.window.decorView)
    }
}
