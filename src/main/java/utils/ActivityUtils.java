/*
 * Wraps three library helpers for activities: a loading popup built on BasePopupView, a permission
 * request through PermissionUtils, and status-bar icon mode through BarUtils. Each method keeps no
 * state; only the returned popup stays with the caller.
 */
package utils;

import android.app.Activity;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.selledex.specialmagic.R;

/**
 * Screen helpers shared by the activities.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Shows the loading popup over the activity; the caller dismisses it. The loading layout has
     * no text, so the message is not shown.
     */
    public static BasePopupView showLoading(Activity activity, boolean cancelable, CharSequence message) {
        // The anonymous subclass supplies the layout through getImplLayoutId.
        BasePopupView popup = new BasePopupView(activity) {
            @Override
            protected int getImplLayoutId() {
                return R.layout.dialog_loading;
            }
        };
        // The popup takes every touch; a cancelable one closes on it.
        popup.setClickable(true);
        if (cancelable) {
            popup.setOnClickListener(view -> popup.dismiss());
        }
        // show returns the popup itself, which the caller keeps so it can dismiss it later.
        return popup.show();
    }

    /**
     * Runs onGranted once every permission is granted; a denial runs nothing.
     */
    public static void requestPermissions(Activity activity, String[] permissions, Runnable onGranted) {
        // onGranted is captured by the callback, so it runs later on the library's answer, not
        // during this call.
        PermissionUtils.permission(permissions).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                onGranted.run();
            }

            @Override
            public void onDenied() {
            }
        }).request();
    }

    /**
     * isLight true asks BarUtils for dark icons on a light bar; false asks for light icons.
     */
    public static void setLightStatusBar(Activity activity, boolean isLight) {
        BarUtils.setStatusBarLightMode(activity, isLight);
    }
}
