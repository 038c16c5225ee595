/*
 * Builds the deviceFWUpgradeEntry event. On top of the BaseDeviceEvent parameters, it reports
 * which of charger and holder the event concerns.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

public class DeviceFwUpgradeEntryEvent extends BaseDeviceEvent {

    private final boolean hasCharger;
    private final boolean hasHolder;
    private final ChargerDevice device;

    public DeviceFwUpgradeEntryEvent(final ChargerDevice device, final boolean hasCharger, final boolean hasHolder) {
        super(device);
        this.device = device;
        this.hasCharger = hasCharger;
        this.hasHolder = hasHolder;
    }

    @Override
    public String getName() {
        return "deviceFWUpgradeEntry";
    }

    @Override
    public Bundle getParameters() {
        Bundle parameters = super.getParameters();

        // Both flags give charger:holder, one flag gives that device alone, and neither flag falls
        // back to charger.
        String deviceType;
        if (hasCharger && hasHolder) {
            deviceType = "charger" + ":holder";
        } else if (hasCharger) {
            deviceType = "charger";
        } else if (hasHolder) {
            deviceType = "holder";
            // Only the holder-only case adds parentChargerSerial, the anonymized serial of the
            // charger device passed in.
            parameters.putString("parentChargerSerial", anonymizeSerial(device.getSerialNumber()));
        } else {
            deviceType = "charger";
        }

        parameters.putString("deviceType", deviceType);
        return parameters;
    }
}
