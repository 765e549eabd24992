package com.selledex.specialmagic.ui.view.webview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LbLollipopFixedWebView extends WebView {

    public LbLollipopFixedWebView(Context context,
                                  AttributeSet attrs) {
        // The WebView is always built on the derived context, never on the one passed in.
        super(createConfigContext(context), attrs);
    }

    // Wraps the context in one created from an empty override configuration
    public static Context createConfigContext(Context context) {

        final Configuration overrideConfiguration = new Configuration();
        return context.createConfigurationContext(overrideConfiguration);
    }

    @Override
    public void setOverScrollMode(int mode) {
        // Only delegates to WebView.
        super.setOverScrollMode(mode);
    }
}
