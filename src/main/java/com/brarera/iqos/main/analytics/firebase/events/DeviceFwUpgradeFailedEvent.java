/*
 * Builds the deviceFWUpgradeFailed event from the BaseDeviceEvent parameters. It adds the device
 * type, the holder serials when the target is a holder, and an error drawn from the nested
 * FwUpgradeErrorType enum.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

public class DeviceFwUpgradeFailedEvent extends BaseDeviceEvent {
    private final ChargerDevice device;
    private final boolean isCharger;
    private final FwUpgradeErrorType errorType;

    public DeviceFwUpgradeFailedEvent(final ChargerDevice device, final boolean isCharger, final FwUpgradeErrorType errorType) {
        super(device);

        this.device = device;
        this.isCharger = isCharger;
        this.errorType = errorType;
    }

    @Override
    public String getName() {
        return "deviceFWUpgradeFailed";
    }

    @Override
    public Bundle getParameters() {
        Bundle parameters = super.getParameters();

        String deviceType = "charger";

        if (!isCharger) {
            deviceType = "holder";
            parameters.putString("deviceSerial", anonymizeSerial(device.getHolderSerialNumber()));
            parameters.putString("parentChargerSerial", anonymizeSerial(device.getSerialNumber()));
        }

        // The enum constant name is sent as errorType and its fixed text as errorDescription; for
        // example, LOST_CONNECTION_DURING_UPDATE goes with Device connection lost. A null
        // errorType throws a NullPointerException here.
        parameters.putString("errorType", errorType.name());
        parameters.putString("errorDescription", errorType.getErrorMessage());
        parameters.putString("deviceType", deviceType);
        return parameters;
    }

    /**
     * A fixed set of failure causes. Renaming a constant changes the errorType value that is
     * reported, because name() is what gets sent.
     */
    public enum FwUpgradeErrorType {
        FIRMWARE_UPDATE_FILE_DOWNLOAD_FAILED("FW file download failed"),
        DEVICE_UPDATE_FAILED("Device update failed"),
        LOST_CONNECTION_DURING_UPDATE("Device connection lost");

        private final String errorMessage;

        FwUpgradeErrorType(final String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
