package com.brarera.iqos.main.application;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.brarera.iqossdk.connection.ble.service.BLEService;

import org.robolectric.Robolectric;

/**
 * The app as Robolectric starts it in every test (Robolectric picks a "Test" class beside the
 * manifest's application), with two things the system does on a phone: binding to the app's own BLE
 * service reaches that service, and the default process is named after the package (Robolectric
 * leaves the name unset when the application has meta-data, and WorkManager then runs no work).
 */
public class TestIQOSApplication extends IQOSApplication {

    @Override
    public void onCreate() {
        getApplicationInfo().processName = getPackageName();
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, BLEService.class),
                Robolectric.buildService(BLEService.class).get().onBind(null));
        super.onCreate();
    }
}
