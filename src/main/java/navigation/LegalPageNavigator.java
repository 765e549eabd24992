/*
 * Static helpers that start the legal and permission screens from a given activity; both legal
 * pages use one web screen and differ only in the two string resources they pass it.
 */
package navigation;

import android.app.Activity;
import android.content.Intent;

import com.selledex.specialmagic.R;
import com.selledex.specialmagic.ui.activity.PermissionManagerActivity;
import com.selledex.specialmagic.ui.activity.WebActivity;

public final class LegalPageNavigator {

    private LegalPageNavigator() {
    }

    public static void openPrivacyPolicy(Activity activity) {
        openWeb(activity, R.string.privacy_policy_url, R.string.privacy_policy);
    }

    public static void openUserAgreement(Activity activity) {
        openWeb(activity, R.string.user_agreement_url, R.string.user_agreement);
    }

    public static void openPermissionManager(Activity activity) {
        activity.startActivity(new Intent(activity, PermissionManagerActivity.class));
    }

    /**
     * Resolves both resource ids through the activity, so WebActivity receives plain text under
     * the "url" and "title" extras.
     */
    private static void openWeb(Activity activity, int url, int title) {
        activity.startActivity(new Intent(activity, WebActivity.class)
            .putExtra("url", activity.getString(url))
            .putExtra("title", activity.getString(title)));
    }
}
