/*
 * Declares what a lock-screen view must provide: its lock message text view and a way to queue
 * code to run after unlocking. It also re-exports the lock settings from the nested constants
 * holder as interface fields.
 */
package com.brarera.iqos.main.fragments.lock_app;

import androidx.annotation.NonNull;
import annotations.Nullable;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

public interface LockScreenContract extends AccessibleFragmentView {

    final class LockConstants {
        @NonNull
        public static final String lockEndTimeKey = "LOCK_END_TIME_KEY";
        public static final long noEndTime = -1;
        public static final int lockDurationMinutes = 30;
        public static final int requiredAge = 18;

        /**
         * The holder's single shared instance; the private constructor below prevents any other
         * from being created.
         */
        static final LockConstants INSTANCE = new LockConstants();

        private LockConstants() {
        }
    }

    @NonNull
    String lockEndTimeKey = LockConstants.lockEndTimeKey;
    long noEndTime = LockConstants.noEndTime;
    int lockDurationMinutes = LockConstants.lockDurationMinutes;
    int requiredAge = LockConstants.requiredAge;
    @NonNull
    LockConstants lockConstants = LockConstants.INSTANCE;

    @NonNull
    ConfigurableTextView getLockMessage();

    void runAfterUnlock(@Nullable Runnable r);

}
