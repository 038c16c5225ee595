/*
 * Handles a logout broadcast by logging a "userLogout" analytics event and, only when the current
 * user token is active, tearing down the session. On a dedicated HandlerThread it deletes the
 * Firebase messaging token, clears stored user data and starts a new analytics session. Without
 * waiting for that work, it either sends the user to the splash screen in a fresh task when the
 * application is not initialized, or records in AppPreferences that the app should restart.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import app.analytics.AnalyticsTracker;

import com.google.firebase.messaging.FirebaseMessaging;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.activities.SplashScreenActivity;
import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.reader.helpers.AppPreferences;

public class LogoutReceiver extends BroadcastReceiver {
    private static final String TAG = "b";

    @Override
    public void onReceive(Context context, Intent intent) {
        AnalyticsTracker.Companion.getInstance().logEvent("userLogout", null);
        if(UserSettings.getInstance().isCurrentTokenActive()) {
            HandlerThread thread = new HandlerThread("Delete Firebase Instance Id");
            if(!thread.isAlive()) {
                thread.start();
            }

            // getLooper blocks until the new thread has prepared its looper, so posting right
            // after start is valid.
            new Handler(thread.getLooper()).post(() -> {
                FirebaseMessaging.getInstance().deleteToken();
                UserSettings.getInstance().clearUserData();
                Analytics.INSTANCE.startSession();
            });
            // quitSafely lets messages already in the queue run before the looper stops, so the
            // posted teardown still executes.
            thread.quitSafely();
            if(!IQOSApplication.isInitialized()) {
                AppPreferences.getInstance().setShouldRestartApp(false);
                Intent splashIntent = new Intent(context, SplashScreenActivity.class);
                // NEW_TASK is needed because a receiver's context is not an activity; CLEAR_TASK
                // together with it replaces any existing task with the splash screen.
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(splashIntent);
            }
            else {
                AppPreferences.getInstance().setShouldRestartApp(true);
            }
        }
    }
}
