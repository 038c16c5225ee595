/*
 * Base for app screens that, on every resume, asks ContentUpdateManager for a delayed update and
 * starts RegistrationScheduler while devices are still registering or waiting to unregister, and
 * on every pause releases that manager's locks. onResume sets the IQOSApplication initialized flag
 * to false and onPause sets it back to true. When a GlobalActivity resumes with the stored restart
 * flag set, the app relaunches the splash screen in a fresh task. Results for request codes 4 and
 * 6 can send the user to the pre-sign-up screen and close this one.
 */
package com.brarera.iqos.main.activities;

import android.content.Intent;
import android.os.Bundle;

import com.brarera.iqos.helpers.datamanager.ContentUpdateManager;
import com.brarera.iqos.helpers.schedulers.RegistrationScheduler;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.activities.pre_sign_up.PreSignUpActivity;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.reader.helpers.AppPreferences;

public abstract class BaseIqosActivity extends BaseActivity {

    private static final String TAG = "h";

    public void syncOnResume() {
        ContentUpdateManager.getInstance().requestDelayed(true);
        // The scheduler starts only when at least one of the two stored device lists is non-empty;
        // with both empty, only the content request is made.
        if(!AppPreferences.getInstance().getRegisteringDevices().isEmpty()
                || !AppPreferences.getInstance().getDevicesPendingUnregister().isEmpty()) {
            RegistrationScheduler.getInstance().start();
        }
    }

    public void resetDataManager() {
        ContentUpdateManager.getInstance().releaseLocks();
    }

    @Override
    public abstract void onHealthWarningChanged(final boolean animated);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // For request 4, any result other than 5, including a cancel, leaves this screen for
            // pre-sign-up.
            case 4:
                if (resultCode != 5) {
                    startActivity(new Intent(this, PreSignUpActivity.class));
                    finish();
                }
                break;
            case 6:
                // For request 6, both conditions must hold: the result is not 7 and the terms
                // still have to be shown.
                if (resultCode != 7
                        && UserSettings.getInstance().shouldShowTerms()) {
                    startActivity(new Intent(this, PreSignUpActivity.class));
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        IQOSApplication.setInitialized(true);
        resetDataManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IQOSApplication.setInitialized(false);

        // Should the application be restarted once it returns to GlobalActivity?
        if (this instanceof GlobalActivity && AppPreferences.getInstance().shouldRestartApp()) {
            // The flag is cleared before the launch, so the next resume does not start the splash
            // screen a second time.
            AppPreferences.getInstance().setShouldRestartApp(false);
            Intent launchSplash = new Intent(this, SplashScreenActivity.class);
            // Together these flags clear the existing task, so the splash screen becomes its root
            // and the current screens are not kept behind it.
            launchSplash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(launchSplash);
        }

        syncOnResume();
    }

}
