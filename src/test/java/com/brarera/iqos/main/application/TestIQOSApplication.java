package com.brarera.iqos.main.application;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.brarera.iqossdk.connection.ble.service.BLEService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * The app as Robolectric starts it in every test (Robolectric picks a "Test" class beside the
 * manifest's application), with three things the system does on a phone: starting the app's own BLE
 * service creates it, binding to it reaches that service, and the default process is
 * named after the package (Robolectric leaves the name unset when the application has meta-data,
 * and WorkManager then runs no work).
 */
public class TestIQOSApplication extends IQOSApplication {

    private ServiceController<BLEService> bleService;
    private boolean bleServiceCreated;

    @Override
    public void onCreate() {
        getApplicationInfo().processName = getPackageName();
        bleService = Robolectric.buildService(BLEService.class);
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, BLEService.class),
                bleService.get().onBind(null));
        super.onCreate();
    }

    /**
     * The system creates the started BLE service on the main thread (its foreground notification,
     * posted by onStartCommand, is left out: the tests read the app's own notifications).
     */
    @Override
    public ComponentName startForegroundService(Intent service) {
        ComponentName started = super.startForegroundService(service);
        if (service.getComponent() != null && BLEService.class.getName().equals(service.getComponent().getClassName())) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!bleServiceCreated) {
                    bleServiceCreated = true;
                    bleService.withIntent(service).create();
                }
            });
        }
        return started;
    }

    /** The app's BLE service, as the system holds it. */
    public BLEService getBleService() {
        return bleService.get();
    }
}
