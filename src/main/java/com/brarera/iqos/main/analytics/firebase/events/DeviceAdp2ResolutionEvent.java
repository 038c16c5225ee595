/*
 * Builds the deviceADP2Resolution event for a charger or its holder on top of the device
 * parameters from BaseDeviceEvent. It adds the device type, a resolution status and, for a holder,
 * both anonymized serials.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

public class DeviceAdp2ResolutionEvent extends BaseDeviceEvent {

    private final ChargerDevice device;
    private final String resolutionStatus;
    private final boolean isHolder;

    public DeviceAdp2ResolutionEvent(final ChargerDevice device, final String resolutionStatus, final boolean isHolder) {
        super(device);
        this.device = device;
        this.resolutionStatus = resolutionStatus;
        this.isHolder = isHolder;
    }

    @Override
    public String getName() {
        return "deviceADP2Resolution";
    }

    @Override
    public Bundle getParameters() {
        Bundle parameters = super.getParameters();
        parameters.putString("deviceType", isHolder ? "holder" : "charger");

        // A null status is reported as error resolved, so the resolutionStatus key is always
        // present.
        if (resolutionStatus != null) {
            parameters.putString("resolutionStatus", resolutionStatus);
        } else {
            parameters.putString("resolutionStatus", "error resolved");
        }

        // For a holder, the holder serial is sent as deviceSerial and the charger serial as
        // parentChargerSerial. For a charger, nothing more is added.
        if (isHolder) {
            parameters.putString("deviceSerial", anonymizeSerial(device.getHolderSerialNumber()));
            parameters.putString("parentChargerSerial", anonymizeSerial(device.getSerialNumber()));
        }
        return parameters;
    }
}
