/*
 * Builds the deviceFWUpgradeCompletedResetFailed event, extending the BaseDeviceEvent parameters
 * with a deviceType of charger or holder.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

public class DeviceFwUpgradeCompletedResetFailedEvent extends BaseDeviceEvent {

    private final ChargerDevice device;
    private boolean isCharger;

    public DeviceFwUpgradeCompletedResetFailedEvent(final ChargerDevice device, final boolean isCharger) {
        super(device);
        this.device = device;
        this.isCharger = isCharger;
    }

    @Override
    public String getName() {
        return "deviceFWUpgradeCompletedResetFailed";
    }

    @Override
    public Bundle getParameters() {
        Bundle parameters = super.getParameters();

        String deviceType = "charger";

        // For a holder target, its own serial and the serial of its parent charger are added, each
        // passed through the inherited anonymizeSerial. A charger target adds only deviceType.
        if (!isCharger) {
            deviceType = "holder";
            parameters.putString("deviceSerial", anonymizeSerial(device.getHolderSerialNumber()));
            parameters.putString("parentChargerSerial", anonymizeSerial(device.getSerialNumber()));
        }

        parameters.putString("deviceType", deviceType);
        return parameters;
    }
}
