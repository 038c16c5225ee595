/*
 * Sends deviceDiagnostic. It reuses the charger's model, platform and serial from the base class
 * and adds deviceType as charger.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

public class DeviceDiagnosticEvent extends BaseDeviceEvent {

    public DeviceDiagnosticEvent(ChargerDevice device) {
        super(device);
    }

    @Override
    public String getName() {
        return "deviceDiagnostic";
    }

    @Override
    public Bundle getParameters() {
        Bundle bundle = super.getParameters();
        bundle.putString("deviceType", "charger");
        return bundle;
    }
}
