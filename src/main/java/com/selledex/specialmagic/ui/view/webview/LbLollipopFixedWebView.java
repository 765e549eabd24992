package com.selledex.specialmagic.ui.view.webview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LbLollipopFixedWebView extends WebView {

    public LbLollipopFixedWebView(Context context,
                                  AttributeSet attrs) {
        // On Lollipop the WebView is built on the derived context; elsewhere on the one passed in.
        super(createConfigContext(context), attrs);
    }

    // On Lollipop (API 21-22) only, wraps the context in one created from an empty override
    // configuration; other versions keep the screen's context, whose window popups and dialogs need
    public static Context createConfigContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context;
        }

        final Configuration overrideConfiguration = new Configuration();
        return context.createConfigurationContext(overrideConfiguration);
    }

    @Override
    public void setOverScrollMode(int mode) {
        // Only delegates to WebView.
        super.setOverScrollMode(mode);
    }
}
