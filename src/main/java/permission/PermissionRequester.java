/*
 * Passes a permission request straight to ActivityUtils, whose callback runs onGranted only when
 * every permission is granted.
 */
package permission;

import android.app.Activity;

import utils.ActivityUtils;

public final class PermissionRequester {

    private PermissionRequester() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, Runnable onGranted) {
        ActivityUtils.requestPermissions(activity, permissions, onGranted);
    }
}
