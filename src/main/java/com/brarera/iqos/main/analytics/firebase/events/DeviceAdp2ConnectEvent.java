/*
 * Sends deviceADP2Connect. It reuses the base bundle of charger model, reported platform and
 * serial, and marks deviceType as charger.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

public class DeviceAdp2ConnectEvent extends BaseDeviceEvent {

    public DeviceAdp2ConnectEvent(ChargerDevice device) {
        super(device);
    }

    @Override
    public String getName() {
        return "deviceADP2Connect";
    }

    @Override
    public Bundle getParameters() {
        Bundle bundle = super.getParameters();
        bundle.putString("deviceType", "charger");
        return bundle;
    }
}
