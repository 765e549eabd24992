/*
 * Gives the status bar's height as BarUtils measures it.
 */
package util;

import com.blankj.utilcode.util.BarUtils;

public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static int getStatusBarHeight() {
        return BarUtils.getStatusBarHeight();
    }
}
