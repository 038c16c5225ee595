/*
 * Sends jalneNorContactUs for a device known by its own serial and its parent charger's serial.
 * The base class is built from the parent serial alone, so model, platform and the default
 * deviceSerial describe the charger.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.reader.storage.wrapper.Device;

public class JalneNorContactUsEvent extends BaseDeviceEvent {
    private final String deviceSerial;
    private final String parentChargerSerial;

    public JalneNorContactUsEvent(String parentSerial, String serial) {
        // The name argument only sets the model when parentSerial is empty, because the base class
        // prefers a non-empty serial.
        super(DeviceStrings.getDevicePlatformName(Device.DevicePlatform.getDeviceType(parentSerial)),
                Device.DevicePlatform.getDeviceType(parentSerial),
                parentSerial);
        deviceSerial = serial;
        parentChargerSerial = parentSerial;
    }

    @Override
    public String getName() {
        return "jalneNorContactUs";
    }

    @Override
    public Bundle getParameters() {
        Bundle b = super.getParameters();

        // When the device serial is not a charger's, it is sent as a holder. Its anonymized serial
        // replaces deviceSerial, and the parent's serial goes under parentChargerSerial.
        if (Device.DevicePlatform.getDeviceType(deviceSerial).isCharger()) {
            b.putString("deviceType", "charger");
        } else {
            b.putString("deviceType", "holder");
            b.putString("deviceSerial", anonymizeSerial(deviceSerial));
            b.putString("parentChargerSerial", anonymizeSerial(parentChargerSerial));
        }

        return b;
    }
}
