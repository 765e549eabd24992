/*
 * Starts the user page or the result page from a given activity; neither intent carries flags, so
 * each page opens above its caller, and only the result page receives data, a single string extra.
 */
package navigation;

import android.app.Activity;
import android.content.Intent;

import com.selledex.specialmagic.ui.activity.MineActivity;
import com.selledex.specialmagic.ui.activity.ResultActivity;

public final class PageNavigator {

    private PageNavigator() {
    }

    /**
     * The title bar's right icon opens the user's page.
     */
    public static void openTitleRightPage(Activity activity) {
        activity.startActivity(new Intent(activity, MineActivity.class));
    }

    /**
     * Shows the effect's result image, passed in the "ext" extra.
     */
    public static void openPageByUrl(Activity activity, String url) {
        activity.startActivity(new Intent(activity, ResultActivity.class).putExtra("ext", url));
    }
}
