/*
 * Keeps a weak reference to the latest FragmentActivity seen being created, started or resumed, so
 * any caller can read the front activity without keeping it alive. The callbacks only run after
 * register is called with the Application. Before that, after initialize, or once the tracked
 * activity is destroyed, getCurrentActivity returns null.
 */
package com.brarera.iqos.helpers.managershelper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * Follows the activity lifecycle to know which activity is in front.
 */
public final class ActivityTracker {

    /**
     * Static state shared by every caller, replaced from the lifecycle callbacks on each tracked
     * event.
     */
    private static WeakReference<FragmentActivity> current = new WeakReference<>(null);

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            track(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            track(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            track(activity);
        }

        // Pausing or stopping keeps the reference, so a stopped activity stays current until
        // another one is tracked or it is destroyed.
        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears only when the destroyed activity is the tracked one, so destroying an older
            // activity in the back stack leaves the front one current.
            if (current.get() == activity) {
                current.clear();
            }
        }
    };

    private ActivityTracker() {
    }

    private static void track(Activity activity) {
        // Activities that are not FragmentActivity are ignored and leave the previous one current.
        if (activity instanceof FragmentActivity) {
            current = new WeakReference<>((FragmentActivity) activity);
        }
    }

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    public static void unregister(Application application) {
        application.unregisterActivityLifecycleCallbacks(CALLBACKS);
    }

    /**
     * Starts with no activity in front.
     */
    public static void initialize() {
        current.clear();
    }

    public static FragmentActivity getCurrentActivity() {
        return current.get();
    }
}
