/*
 * Sends deviceAutoCleaning. It describes the holder when the device's platform is supported, and
 * the charger otherwise.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

public class DeviceAutoCleaningEvent extends BaseDeviceEvent {

    /**
     * Kept so getParameters can read the holder and charger serials each time it builds the
     * bundle.
     */
    private final ChargerDevice device;

    public DeviceAutoCleaningEvent(ChargerDevice device) {
        super(device);
        this.device = device;
    }

    @Override
    public String getName() {
        return "deviceAutoCleaning";
    }

    @Override
    public Bundle getParameters() {
        Bundle bundle = super.getParameters();
        String deviceType;
        if (device.isSupportedPlatform()) {
            deviceType = "holder";
            // Overwrites the charger serial that the base class put under deviceSerial, and sends
            // the charger's serial as parentChargerSerial.
            bundle.putString("deviceSerial", anonymizeSerial(device.getHolderSerialNumber()));
            bundle.putString("parentChargerSerial", anonymizeSerial(device.getSerialNumber()));
        } else {
            deviceType = "charger";
        }
        bundle.putString("deviceType", deviceType);
        return bundle;
    }
}
