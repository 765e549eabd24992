package com.selledex.specialmagic.ui.activity

import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.selledex.specialmagic.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {

    // utilcode keeps its SharedPreferences in a static cache across tests
    @Before
    fun clearSettings() = SPUtils.getInstance().clear()

    private fun splash(): WelcomeActivity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()

    private fun afterSplash() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))

    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun firstLaunchAskAgreementThenOpensMainAndRemembers() {
        val welcome = splash()
        assertNull(ShadowDialog.getLatestDialog())
        afterSplash()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("用户协议与隐私政策", dialog.requireViewById<TextView>(R.id.tv_title).text.toString())

        dialog.requireViewById<TextView>(R.id.btn_sure).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(welcome.isFinishing)
        assertTrue(SPUtils.getInstance().getBoolean("KEY_AGREEMENT", false))
    }

    @Test
    fun decliningClosesWithoutOpeningMain() {
        val welcome = splash()
        afterSplash()
        ShadowDialog.getLatestDialog().requireViewById<TextView>(R.id.btn_cancel).performClick()
        assertTrue(welcome.isFinishing)
        assertNull(nextStarted())
        assertFalse(SPUtils.getInstance().getBoolean("KEY_AGREEMENT", false))
    }

    @Test
    fun laterLaunchGoesStraightToMain() {
        SPUtils.getInstance().put("KEY_AGREEMENT", true)
        val welcome = splash()
        afterSplash()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun backDuringSplashCancelsTheStart() {
        SPUtils.getInstance().put("KEY_AGREEMENT", true)
        val welcome = splash()
        welcome.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(welcome.isFinishing)
        afterSplash()
        assertNull(nextStarted())
    }
}
