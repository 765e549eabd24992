/*
 * Builds a fresh AgreementDialog on every call and shows it at once, so repeated calls stack
 * further dialogs.
 */
package dialogs;

import android.app.Activity;

import com.selledex.specialmagic.ui.dialog.AgreementDialog;

public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Shows the agreement dialog; the listener hears whether the user agreed.
     */
    public static void showAgreementThenOpen(Activity activity, AgreementDialog.OnConfirmListener listener) {
        new AgreementDialog(activity, listener).show();
    }
}
