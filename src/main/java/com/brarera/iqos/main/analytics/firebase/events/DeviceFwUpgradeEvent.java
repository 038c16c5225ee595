/*
 * Builds the deviceFWUpgrade event on the BaseDeviceEvent parameters, tagging it with deviceType
 * charger unless isCharger is false.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

public class DeviceFwUpgradeEvent extends BaseDeviceEvent {

    private final ChargerDevice device;
    private final boolean isCharger;

    public DeviceFwUpgradeEvent(final ChargerDevice device, final boolean isCharger) {
        super(device);
        this.device = device;
        this.isCharger = isCharger;
    }

    @Override
    public String getName() {
        return "deviceFWUpgrade";
    }

    @Override
    public Bundle getParameters() {
        Bundle parameters = super.getParameters();

        String deviceType = "charger";

        // A holder upgrade also reports the anonymized holder serial as deviceSerial and the
        // charger's serial as parentChargerSerial, which ties the holder to its charger.
        if (!isCharger) {
            deviceType = "holder";
            parameters.putString("deviceSerial", anonymizeSerial(device.getHolderSerialNumber()));
            parameters.putString("parentChargerSerial", anonymizeSerial(device.getSerialNumber()));
        }

        parameters.putString("deviceType", deviceType);
        return parameters;
    }
}
