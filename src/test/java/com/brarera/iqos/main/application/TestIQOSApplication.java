package com.brarera.iqos.main.application;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.brarera.iqossdk.connection.ble.service.BLEService;

import org.robolectric.Robolectric;

/**
 * The app as Robolectric starts it in every test (Robolectric picks a "Test" class beside the
 * manifest's application): binding to the app's own BLE service reaches that service, as the system
 * does on a phone.
 */
public class TestIQOSApplication extends IQOSApplication {

    @Override
    public void onCreate() {
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, BLEService.class),
                Robolectric.buildService(BLEService.class).get().onBind(null));
        super.onCreate();
    }
}
