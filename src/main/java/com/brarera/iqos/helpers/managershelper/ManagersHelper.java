package com.brarera.iqos.helpers.managershelper;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.brarera.iqos.main.application.IQOSApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's singleton managers: gives them the application context and the activity in
 * front. Every manager made is kept until it is released, so the managers' cached state can be
 * dropped together.
 */
public class ManagersHelper {

    private static final List<ManagersHelper> MANAGERS = new ArrayList<>();

    private Context context;

    protected ManagersHelper() {
        synchronized (MANAGERS) {
            MANAGERS.add(this);
        }
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Drops the manager's cached state; the next getInstance builds it again.
     */
    public void destroy() {
    }

    /**
     * Reloads what the manager reads from the configuration.
     */
    public void refresh() {
    }

    /**
     * Forgets the context and stops keeping this manager.
     */
    protected void release() {
        context = null;
        synchronized (MANAGERS) {
            MANAGERS.remove(this);
        }
    }

    /**
     * Destroys every other manager.
     */
    protected void clearCachedManagers() {
        List<ManagersHelper> others;
        synchronized (MANAGERS) {
            others = new ArrayList<>(MANAGERS);
        }
        for (ManagersHelper manager : others) {
            if (manager != this) {
                manager.destroy();
            }
        }
    }

    protected Context getContext() {
        return context != null ? context : IQOSApplication.getInstance();
    }

    public static FragmentActivity getCurrentActivity() {
        return ActivityTracker.getCurrentActivity();
    }
}
