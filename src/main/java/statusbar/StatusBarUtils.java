/*
 * Applies status-bar icon colour and transparency to a given window through BarUtils.
 */
package statusbar;

import android.view.Window;

import com.blankj.utilcode.util.BarUtils;

public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * Dark status-bar icons, for light screens.
     */
    public static void setLightStatusBar(Window window) {
        BarUtils.setStatusBarLightMode(window, true);
    }

    /**
     * Full screen draws the content under a transparent status bar (the title bar pads itself by
     * the status bar's height).
     */
    public static void setFullScreen(Window window, boolean fullScreen) {
        // Passing false changes nothing, so a window made transparent earlier keeps that look.
        if (fullScreen) {
            BarUtils.transparentStatusBar(window);
        }
    }
}
