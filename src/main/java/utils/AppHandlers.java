/*
 * Hands out ThreadUtils' shared main-thread Handler instead of creating one, so every caller gets
 * the same Handler.
 */
package utils;

import android.os.Handler;

import com.blankj.utilcode.util.ThreadUtils;

public final class AppHandlers {

    private AppHandlers() {
    }

    /**
     * The one handler of the main thread, so a runnable posted on it can be removed later.
     */
    public static Handler getMainHandler() {
        return ThreadUtils.getMainHandler();
    }
}
