/*
 * Sends deviceADResolution with a resolutionStatus text and a deviceType. The caller sets the
 * device type through the isHolderDevice flag; it is not read from the device.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

public class DeviceResolutionEvent extends BaseDeviceEvent {

    /**
     * statusName is the exact text sent in the event. For example, RESOLUTION_ELIGIBILITY_CHECK is
     * reported as eligibility check resolution.
     */
    public enum ResolutionStatus {
        ERROR_RESOLVED("error resolved"),
        RESOLUTION_FOR_QURE_MARKET("default resolution for qure market"),
        RESOLUTION_FOR_NON_QURE_MARKET("default resolution for non-qure market"),
        RESOLUTION_ELIGIBILITY_CHECK("eligibility check resolution");

        final String statusName;

        ResolutionStatus(String statusName) {
            this.statusName = statusName;
        }
    }

    private final ResolutionStatus resolution;
    private final boolean isHolder;
    /**
     * Kept so getParameters can read the holder serial, which the base class does not store.
     */
    private final ChargerDevice device;

    public DeviceResolutionEvent(ChargerDevice device, ResolutionStatus status, boolean isHolderDevice) {
        super(device);
        resolution = status;
        isHolder = isHolderDevice;
        this.device = device;
    }

    @Override
    public String getName() {
        return "deviceADResolution";
    }

    @Override
    public Bundle getParameters() {
        Bundle bundle = super.getParameters();
        String deviceType;
        if (isHolder) {
            deviceType = "holder";
            // For a holder, the charger serial that the base class put in deviceSerial is replaced
            // by the holder's, and the charger's serial moves to parentChargerSerial.
            bundle.putString("deviceSerial", anonymizeSerial(device.getHolderSerialNumber()));
            bundle.putString("parentChargerSerial", anonymizeSerial(device.getSerialNumber()));
        } else {
            deviceType = "charger";
        }

        bundle.putString("deviceType", deviceType);
        bundle.putString("resolutionStatus", resolution.statusName);
        return bundle;
    }
}
