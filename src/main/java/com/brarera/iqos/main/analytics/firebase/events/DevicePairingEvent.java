/*
 * Analytics event named devicePairing. It extends the base device parameters with the pairing
 * action label, a fixed devicePairing flag of "1", and a platform name derived from the charger's
 * serial number.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;

public class DevicePairingEvent extends BaseDeviceEvent {

    private final PairingAction action;
    private final ChargerDevice device;

    public DevicePairingEvent(PairingAction action, ChargerDevice device) {
        super(device);
        this.action = action;
        this.device = device;
    }

    @Override
    public String getName() {
        return "devicePairing";
    }

    @Override
    public Bundle getParameters() {
        Bundle bundle = super.getParameters();
        bundle.putString("deviceAction", action.getActionName());
        bundle.putString("devicePairing", "1");
        // The platform is recomputed from the serial through DevicePlatform.getDeviceType rather
        // than read from the device, then converted by getPlatformName.
        bundle.putString("devicePlatform", getPlatformName(Device.DevicePlatform.getDeviceType(device.getSerialNumber())));
        return bundle;
    }

    /**
     * Label sent as deviceAction: PAIRED sends Add, UNPAIRED sends Remove.
     */
    public enum PairingAction {
        PAIRED("Add"),
        UNPAIRED("Remove");

        final String actionName;

        PairingAction(String actionName) {
            this.actionName = actionName;
        }

        public String getActionName() {
            return actionName;
        }
    }
}
