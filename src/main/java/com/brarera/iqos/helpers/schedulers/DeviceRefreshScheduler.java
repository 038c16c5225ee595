/*
 * Repeatedly fetches aggregated settings on one background thread. scheduleNext cancels any
 * pending run and schedules RefreshTask after the user's settings refresh timeout, in seconds. The
 * task sends an AggregatedSettingsRequest only when the token is active, the timeout is non-zero,
 * the terms need not be shown, and promo is off or age verification is "yes". The skip path and
 * the response, error and exception callbacks each call reschedule, so once started the loop keeps
 * going.
 */
package com.brarera.iqos.helpers.schedulers;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.consumer.agregated_settings.AggregatedSettingsListener;
import com.brarera.iqos.helpers.webservices.consumer.agregated_settings.AggregatedSettingsRequest;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DeviceRefreshScheduler {
    private static final String TAG = "a";
    private static final int DEFAULT_DELAY_SECONDS = 60;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final Runnable refreshTask = new RefreshTask();
    /**
     * Volatile, and written only inside the synchronized scheduleNext, so exactly one latest
     * future is tracked.
     */
    private volatile ScheduledFuture<?> pendingTask;

    public static DeviceRefreshScheduler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public synchronized void reschedule() {
        scheduleNext();
    }

    public synchronized void scheduleNext() {
        // cancel(false) stops only a run that has not started; a run already in progress finishes.
        if (pendingTask != null)
            pendingTask.cancel(false);
        // A timeout of zero or below falls back to 60 seconds: for example, 0 gives 60 and 300
        // gives 300. With 0 the task also skips the request, so it only re-checks once a minute.
        int delay = UserSettings.getInstance().getSettingsRefreshTimeout() <= 0
                ? DEFAULT_DELAY_SECONDS
                : UserSettings.getInstance().getSettingsRefreshTimeout();
        pendingTask = executor.schedule(refreshTask, delay, TimeUnit.SECONDS);
    }

    private static class InstanceHolder {
        static final DeviceRefreshScheduler INSTANCE = new DeviceRefreshScheduler();
    }

    private class RefreshTask implements Runnable {
        @Override
        public void run() {
            if (UserSettings.getInstance().isCurrentTokenActive() && UserSettings.getInstance().getSettingsRefreshTimeout() != 0) {
                if (!UserSettings.getInstance().shouldShowTerms()
                        && (!ConfigManager.getInstance().isPromoEnabled()
                        || "yes".equalsIgnoreCase(UserSettings.getInstance().getAgeVerificationState()))) {

                    AggregatedSettingsListener callback = new AggregatedSettingsListener() {
                        @Override
                        public void onErrorResponse(String content, int requestId) {
                            super.onErrorResponse(content, requestId);
                            reschedule();
                        }

                        @Override
                        public void onResponse(String response, int requestId) {
                            super.onResponse(response, requestId);
                            reschedule();
                        }

                        @Override
                        public void onComplete() {
                            //no-op
                        }

                        @Override
                        public void onException(Exception ex) {
                            super.onException(ex);
                            reschedule();
                        }
                    };

                    AggregatedSettingsRequest request = new AggregatedSettingsRequest(callback);
                    request.execute();
                    // Rescheduling is left to the request callbacks, so the next delay starts only
                    // after the request reports back.
                    return;
                }
            }

            reschedule();
        }
    }
}
