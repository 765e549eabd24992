/*
 * Shows a web page whose address and optional title come from the "url" and "title" extras.
 * initView reads both and finishes the activity when the url is null or empty. initData then skips
 * setup if finishing, and otherwise sets the title bar text and configures and loads the WebView.
 * The title bar shows the passed title, or the page's own title when none was given, and Back
 * steps through WebView history before leaving. showSslErrorDialog builds a proceed-or-cancel
 * dialog for a certificate error.
 */
package com.selledex.specialmagic.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.selledex.specialmagic.databinding.ActivityWebBinding;
import com.selledex.specialmagic.ui.base.BaseActivity;

public final class WebActivity extends BaseActivity<ActivityWebBinding> {
    /**
     * Positive dialog button: tells the WebView to continue loading despite the certificate error.
     */
    private static void proceedAfterSslError(SslErrorHandler sslErrorHandler, DialogInterface dialogInterface, int which) {
        sslErrorHandler.proceed();
    }

    /**
     * Negative dialog button: stops the load that hit the certificate error.
     */
    private static void cancelAfterSslError(SslErrorHandler sslErrorHandler, DialogInterface dialogInterface, int which) {
        sslErrorHandler.cancel();
    }

    /**
     * Read from the intent in initView; setupWebView loads it, and setup only runs when it is
     * non-empty because initData returns early once finish() has been called.
     */
    public String url;
    /**
     * May be null or empty, in which case onReceivedTitle fills the title bar from the page.
     */
    public String title;

    private static void closePage(WebActivity webActivity, View view) {
        webActivity.finish();
    }

    @Override
    public void initData() {
        // initView has already closed the screen when there is no url
        if (isFinishing()) {
            return;
        }
        getBinding().layoutTitle.setCenterText(this.title);
        setupWebView();
    }

    @Override
    public void initListener() {
        getBinding().layoutTitle.setOnLeftLayoutClickListener(view -> closePage(this, view));
    }

    // Lets the user decide whether to continue loading a page with a certificate problem
    public final void showSslErrorDialog(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        String reason;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Any other code, such as SSL_INVALID, gets the generic text.
        switch (sslError.getPrimaryError()) {
            case SslError.SSL_NOTYETVALID:
                reason = "The certificate is not yet valid.";
                break;
            case SslError.SSL_EXPIRED:
                reason = "The certificate has expired.";
                break;
            case SslError.SSL_IDMISMATCH:
                reason = "The certificate Hostname mismatch.";
                break;
            case SslError.SSL_UNTRUSTED:
                reason = "The certificate authority is not trusted.";
                break;
            case SslError.SSL_DATE_INVALID:
                reason = "The date of the certificate is invalid";
                break;
            default:
                reason = "A generic error occurred";
                break;
        }
        // OK proceeds and Cancel cancels the handler; the reason is joined to the question, e.g.
        // an expired certificate gives "The certificate has expired. Do you want to continue
        // anyway?".
        builder.setTitle("SSL Certificate Error").setMessage(reason + " Do you want to continue anyway?").setPositiveButton("OK", (dialogInterface, which) -> proceedAfterSslError(sslErrorHandler, dialogInterface, which)).setNegativeButton("Cancel", (dialogInterface, which) -> cancelAfterSslError(sslErrorHandler, dialogInterface, which));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean handled;
        // Back first steps through the WebView history and leaves the page only when there is
        // nothing left to go back to.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            handled = super.onKeyDown(keyCode, keyEvent);
        } else if (getBinding().webView.canGoBack()) {
            getBinding().webView.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, keyEvent);
        }
        return handled;
    }

    @Override
    public void initView() {
        this.title = getIntent().getStringExtra("title");
        this.url = getIntent().getStringExtra("url");
        // finish() only marks the activity to close; this method still returns normally.
        if (this.url == null || this.url.length() == 0) {
            finish();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public final void setupWebView() {
        WebSettings settings = getBinding().webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);
        }
        // Pages may not pull HTTP resources into an HTTPS page; Safe Browsing exists only from API
        // 26, hence the version check above.
        getBinding().webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setJavaScriptEnabled(true);
        // Each load goes to the network instead of the cache.
        getBinding().webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getBinding().webView.getSettings().setSupportZoom(true);
        // Text zoom stays at 100 percent, the normal size, while pinch zoom support is switched
        // on.
        getBinding().webView.getSettings().setTextZoom(100);
        settings.setDomStorageEnabled(true);
        getBinding().webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
                // The default WebViewClient behaviour cancels the load on a certificate error.
                super.onReceivedSslError(view, sslErrorHandler, sslError);
            }
        });
        getBinding().webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // Only show the page's own title when none was passed in
                CharSequence currentTitle = WebActivity.this.title;
                // pageTitle must be non-empty too, so a page without a title leaves the bar as it
                // was.
                if ((currentTitle == null || currentTitle.length() == 0) && pageTitle.length() > 0) {
                    WebActivity.this.getBinding().layoutTitle.setCenterText(pageTitle);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        // Loading starts only after both clients are attached, so the first page's title and
        // errors reach them.
        getBinding().webView.loadUrl(this.url);
    }
}
