/*
 * Cancels this app's broadcast alarm for the firmware check. cancel rebuilds the same intent and
 * asks for the matching PendingIntent without creating one. Only when one exists does it clear the
 * alarm from AlarmManager and cancel the PendingIntent.
 */
package com.brarera.iqos.helpers.schedulers.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * The alarm that wakes the app for a firmware update check.
 */
public class AlarmScheduler {

    private final Context context;

    public AlarmScheduler(Context context) {
        // Keeps the application context, so the scheduler holds no Activity.
        this.context = context.getApplicationContext();
    }

    private Intent alarmIntent() {
        return new Intent(context.getPackageName() + ".FOTA_ALARM").setPackage(context.getPackageName());
    }

    /**
     * Removes the alarm if one is set.
     */
    public void cancel() {
        // FLAG_NO_CREATE gives null when no PendingIntent with request code 0 and an equal intent
        // exists.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent(),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (pendingIntent != null && alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            // After this, a later FLAG_NO_CREATE lookup also finds nothing.
            pendingIntent.cancel();
        }
    }
}
