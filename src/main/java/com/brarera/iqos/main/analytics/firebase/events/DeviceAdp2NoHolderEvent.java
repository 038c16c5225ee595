/*
 * Sends deviceADP2NoHolder. It always reports deviceType as charger, along with the charger's
 * model, reported platform and possibly hashed serial taken from the base class.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

public class DeviceAdp2NoHolderEvent extends BaseDeviceEvent {

    public DeviceAdp2NoHolderEvent(ChargerDevice device) {
        super(device);
    }

    @Override
    public String getName() {
        return "deviceADP2NoHolder";
    }

    @Override
    public Bundle getParameters() {
        Bundle bundle = super.getParameters();
        bundle.putString("deviceType", "charger");
        return bundle;
    }
}
