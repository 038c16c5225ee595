/*
 * Builds the deviceFWUpgradeStarted event from the BaseDeviceEvent parameters plus a deviceType
 * that is charger unless isCharger is false.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

public class DeviceFwUpgradeStartedEvent extends BaseDeviceEvent {

    private final ChargerDevice device;
    private final boolean isCharger;

    public DeviceFwUpgradeStartedEvent(final ChargerDevice device, final boolean isCharger) {
        super(device);
        this.device = device;
        this.isCharger = isCharger;
    }

    @Override
    public String getName() {
        return "deviceFWUpgradeStarted";
    }

    @Override
    public Bundle getParameters() {
        // Starts from the inherited Bundle, so the base keys are sent alongside the ones added
        // here.
        Bundle parameters = super.getParameters();

        String deviceType = "charger";

        // For a holder, its anonymized serial and the anonymized serial of its parent charger are
        // added before deviceType is set.
        if (!isCharger) {
            deviceType = "holder";
            parameters.putString("deviceSerial", anonymizeSerial(device.getHolderSerialNumber()));
            parameters.putString("parentChargerSerial", anonymizeSerial(device.getSerialNumber()));
        }

        parameters.putString("deviceType", deviceType);

        return parameters;
    }
}
