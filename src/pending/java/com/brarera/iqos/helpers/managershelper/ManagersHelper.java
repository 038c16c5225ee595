package com.brarera.iqos.helpers.managershelper;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.brarera.iqos.main.application.IQOSApplication;

/**
 * Base of the app's singleton managers: gives them the application context and the activity in
 * front.
 */
public class ManagersHelper {

    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    protected Context getContext() {
        return context != null ? context : IQOSApplication.getInstance();
    }

    public static FragmentActivity getCurrentActivity() {
        return ActivityTracker.getCurrentActivity();
    }
}
