/*
 * Starts the main screen from any activity, with no intent flags, so the caller stays beneath it.
 */
package navigation;

import android.app.Activity;
import android.content.Intent;

import com.selledex.specialmagic.ui.activity.MainActivity;

public final class Navigator {

    private Navigator() {
    }

    public static void openMain(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
