/*
 * Sends deviceActivation for a charger, adding a deviceActivationStep to the base device
 * parameters.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

public class DeviceActivationEvent extends BaseDeviceEvent {
    /**
     * Each step maps to the string sent in the event: ACTIVATE_DEVICE as 1 and
     * SUCCESSFULLY_ACTIVATED as 2.
     */
    public enum ActivationStep {
        ACTIVATE_DEVICE("1"),
        SUCCESSFULLY_ACTIVATED("2");

        public String getStep() {
            return step;
        }

        final String step;

        ActivationStep(String step) {
            this.step = step;
        }
    }

    private final ActivationStep activationStep;

    public DeviceActivationEvent(ChargerDevice device, ActivationStep step) {
        // DeviceStrings.getDeviceName is used as the name instead of the default charger name. It
        // only sets the model when the serial is empty.
        super(DeviceStrings.getDeviceName(device), device.getDevicePlatform(), device.getSerialNumber());
        this.activationStep = step;
    }

    @Override
    public String getName() {
        return "deviceActivation";
    }

    @Override
    public Bundle getParameters() {
        Bundle bundle = super.getParameters();
        bundle.putString("deviceActivationStep", activationStep.getStep());
        return bundle;
    }
}
