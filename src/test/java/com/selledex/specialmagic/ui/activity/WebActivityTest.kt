package com.selledex.specialmagic.ui.activity

import android.content.Intent
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.net.http.SslCertificate
import org.robolectric.shadows.ShadowDialog
import android.view.KeyEvent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.selledex.specialmagic.R
import com.selledex.specialmagic.ui.view.webview.LbLollipopFixedWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {

    private fun open(url: String?, title: String?): WebActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
        url?.let { intent.putExtra("url", it) }
        title?.let { intent.putExtra("title", it) }
        return Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
    }

    private fun pressBack(web: WebActivity) {
        web.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        web.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    @Test
    fun loadsUrlWithGivenTitleAndBackWalksHistory() {
        val web = open("file:///android_asset/user_agreement.html", "用户协议")
        val webView = web.requireViewById<LbLollipopFixedWebView>(R.id.web_view)
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(webView).lastLoadedUrl)
        assertEquals("用户协议", web.requireViewById<TextView>(R.id.bar_center).text.toString())
        // plain-http parts of a secure page aren't loaded; the page's popups need the screen itself
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.settings.mixedContentMode)
        assertTrue(webView.context === web)

        shadowOf(webView).setCanGoBack(true)
        pressBack(web)
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(web.isFinishing)

        shadowOf(webView).setCanGoBack(false)
        pressBack(web)
        assertTrue(web.isFinishing)
    }

    @Test
    fun pageTitleFillsTheBarWhenNoneIsGiven() {
        val web = open("file:///android_asset/privacy_policy.html", null)
        val webView = web.requireViewById<LbLollipopFixedWebView>(R.id.web_view)
        shadowOf(webView).webChromeClient.onReceivedTitle(webView, "隐私政策")
        assertEquals("隐私政策", web.requireViewById<TextView>(R.id.bar_center).text.toString())
    }

    @Test
    fun certificateErrorCancelsTheLoad() {
        val web = open("https://127.0.0.1/", "标题")
        val webView = web.requireViewById<LbLollipopFixedWebView>(R.id.web_view)
        var cancelled = false
        val handler = object : SslErrorHandler() {
            override fun cancel() {
                cancelled = true
            }
        }
        val error = SslError(SslError.SSL_EXPIRED, null as SslCertificate?, "https://127.0.0.1/")
        shadowOf(webView).webViewClient.onReceivedSslError(webView, handler, error)
        assertTrue(cancelled)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun missingUrlClosesWithoutLoading() {
        val web = open(null, "标题")
        assertTrue(web.isFinishing)
        val webView = shadowOf(web.requireViewById<LbLollipopFixedWebView>(R.id.web_view))
        assertNull(webView.lastLoadedUrl)
        assertNull(webView.webViewClient)
    }
}
