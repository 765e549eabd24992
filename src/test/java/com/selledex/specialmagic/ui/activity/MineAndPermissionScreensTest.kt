/*
 * Tests the screens behind the title icon. MineActivity's rows start WebActivity with a bundled
 * asset URL and a title, or start PermissionManagerActivity, and its back button finishes it.
 * PermissionManagerActivity shows each permission's state as text and colour, reads the states
 * again on resume, and opens the system app-details settings for the app's package. Started
 * intents are read from the application's shadow, which records every activity launch in order.
 */
package com.selledex.specialmagic.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.Settings
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.selledex.specialmagic.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineAndPermissionScreensTest {

    @Test
    fun mineRowsOpenLegalPagesAndPermissionScreen() {
        val mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        // Reading launches from the application shadow catches them in the order the rows are
        // tapped.
        val app = shadowOf(RuntimeEnvironment.getApplication())

        mine.requireViewById<TextView>(R.id.layout_policy).performClick()
        val policy = app.nextStartedActivity
        assertEquals(WebActivity::class.java.name, policy.component!!.className)
        // The page is loaded from the app's assets, and its title goes along as a separate extra.
        assertEquals("file:///android_asset/privacy_policy.html", policy.getStringExtra("url"))
        assertEquals("隐私政策", policy.getStringExtra("title"))

        mine.requireViewById<TextView>(R.id.layout_agreement).performClick()
        val agreement = app.nextStartedActivity
        assertEquals("file:///android_asset/user_agreement.html", agreement.getStringExtra("url"))
        assertEquals("用户协议", agreement.getStringExtra("title"))

        mine.requireViewById<TextView>(R.id.layout_permission).performClick()
        assertEquals(PermissionManagerActivity::class.java.name, app.nextStartedActivity.component!!.className)

        mine.requireViewById<TextView>(R.id.bar_left).performClick()
        // bar_left finishes the screen rather than starting another.
        assertTrue(mine.isFinishing)
    }

    @Test
    fun permissionScreenShowsStatesAndRefreshesOnResume() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.grantPermissions(Manifest.permission.CAMERA)
        app.denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val controller = Robolectric.buildActivity(PermissionManagerActivity::class.java).setup()
        val screen = controller.get()
        val storage = screen.requireViewById<TextView>(R.id.storage_permission_result)
        val camera = screen.requireViewById<TextView>(R.id.camera_permission_result)
        // A denied permission shows its text in color_red, while a granted one shows different
        // text in color_green.
        assertEquals("已拒绝", storage.text.toString())
        assertEquals(screen.getColor(R.color.color_red), storage.currentTextColor)
        assertEquals("已允许", camera.text.toString())
        assertEquals(screen.getColor(R.color.color_green), camera.currentTextColor)

        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Only pause and resume are run, so the same TextView must update without the screen being
        // rebuilt.
        controller.pause().resume()
        assertEquals("已允许", storage.text.toString())
        assertEquals(screen.getColor(R.color.color_green), storage.currentTextColor)

        // the system settings screen the row opens (utilcode starts it only when one exists)
        val details = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.selledex.specialmagic"))
        // The resolve info matches the details intent exactly, action and package uri, so it
        // resolves and the row's click can start it.
        shadowOf(screen.packageManager).addResolveInfoForIntent(details, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "AppDetails" }
        })
        screen.requireViewById<TextView>(R.id.camera_permission).performClick()
        val settings: Intent = app.nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent targets this app's own package through the package: scheme.
        assertEquals("package:com.selledex.specialmagic", settings.dataString)

        screen.requireViewById<TextView>(R.id.bar_left).performClick()
        // Back finishes this screen as well.
        assertTrue(screen.isFinishing)
    }
}
