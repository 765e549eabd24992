/*
 * Shows a splash screen that, on a fresh launch, posts one delayed startup task to the main-thread
 * handler. After 2000 ms the task either opens the main screen directly or first asks for
 * agreement. The answer is kept as a stored boolean, so the dialog appears until the user confirms
 * once. Back before the delay removes the pending task; this works because the Lazy makes the
 * posted and removed Runnable the same object.
 */
package com.selledex.specialmagic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.selledex.specialmagic.ui.dialog.AgreementDialog;

import dialogs.DialogUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import navigation.Navigator;

import utils.ActivityUtils;
import utils.AppHandlers;
import utils.SpHelper;

public final class WelcomeActivity extends AppCompatActivity {

    public final Lazy startTask = LazyKt.lazy(new StartupTask());

    /**
     * Each call returns the same instance, which Handler.removeCallbacks needs in order to match
     * the earlier postDelayed.
     */
    public final Runnable getStartTask() {
        return (Runnable) this.startTask.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Brought to the front of an already running task: close without showing the splash again
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            // The delay is in milliseconds, and the task runs on the main thread, so it may show a
            // dialog and start activities.
            AppHandlers.getMainHandler().postDelayed(getStartTask(), 2000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Without this the task could still fire after finish and open the main screen.
            AppHandlers.getMainHandler().removeCallbacks(getStartTask());
            finish();
            // Returning true consumes the key so the default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        ActivityUtils.setLightStatusBar(this, true);
    }

    // Lazily builds the delayed task that asks for the agreement once, then opens the next screen
    private final class StartupTask extends Lambda<Runnable> implements Function0<Runnable> {

        private static final void showAgreementThenOpen(WelcomeActivity activity) {
            // A missing key reads as false, so a first launch always takes the dialog path.
            if (!SpHelper.getInstance().getBoolean("KEY_AGREEMENT", false)) {
                DialogUtils.showAgreementThenOpen(activity, new AgreementDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(boolean confirmed) {
                        if (confirmed) {
                            // Only a confirmation stores the flag, so a decline closes the screen
                            // and the dialog returns on the next launch.
                            SpHelper.getInstance().putBoolean("KEY_AGREEMENT", true);
                            Navigator.openMain(activity);
                            activity.finish();
                        } else {
                            activity.finish();
                        }
                    }
                });
            } else {
                Navigator.openMain(activity);
                activity.finish();
            }
        }

        @Override
        public final Runnable invoke() {
            final WelcomeActivity activity = WelcomeActivity.this;
            return () -> showAgreementThenOpen(activity);
        }

        StartupTask() {
            // Zero is the arity expected by Function0.
            super(0);
        }
    }
}
