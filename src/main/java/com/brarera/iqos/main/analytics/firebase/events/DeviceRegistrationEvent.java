/*
 * Analytics event named deviceRegistration. Its deviceAction is Add when the device status equals
 * REGISTERED and Remove for any other status. The base parameters come from the device's display
 * name, platform and serial.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.reader.storage.wrapper.Device;

public class DeviceRegistrationEvent extends BaseDeviceEvent {
    private final String action;

    public DeviceRegistrationEvent(Device device) {
        super(DeviceStrings.getDeviceName(device), device.getDevicePlatform(), device.getSerialNumber());
        final RegistrationAction deviceAction;
        // Any status other than REGISTERED, error states included, is reported as a removal.
        if (device.getStatus().equals(Device.DeviceStatus.REGISTERED)) {
            deviceAction = RegistrationAction.ADD;
        } else {
            deviceAction = RegistrationAction.REMOVE;
        }
        switch (deviceAction) {
            case ADD:
                action = "Add";
                break;
            case REMOVE:
                action = "Remove";
                break;
            default:
                action = "";
                break;
        }
    }

    @Override
    public String getName() {
        return "deviceRegistration";
    }

    @Override
    public Bundle getParameters() {
        Bundle bundle = super.getParameters();
        bundle.putString("deviceAction", action);
        return bundle;
    }

    /**
     * The constructor picks only ADD or REMOVE from these values.
     */
    public enum RegistrationAction {
        REGISTERED,
        REGISTRATION_ERROR,
        UPDATE,
        REMOVE,
        ADD
    }
}
