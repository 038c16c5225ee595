/*
 * Holds the device data shared by device analytics events and turns it into a Bundle. The model,
 * the reported platform name (P1, P4 or P1_V4 through EventPlatforms) and the raw serial are all
 * fixed in the constructor. Subclasses call super.getParameters() first and then add or overwrite
 * keys such as deviceType and deviceSerial.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.analytics.AnalyticsTracker;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;

public abstract class BaseDeviceEvent implements AnalyticsEvent {

    private final String platform;
    private final String model;
    private final String serial;

    /**
     * The charger's default name only sets the model when the charger has no serial number,
     * because a serial takes priority.
     */
    BaseDeviceEvent(ChargerDevice device) {
        this(device.getDefaultChargerName(),
                device.getDevicePlatform(),
                device.getSerialNumber());
    }

    /**
     * Resolves the reported platform name.
     * @param platform via device platform.
     * @return String with resolved platform name.
     */
    @Override
    public String getPlatformName(Device.DevicePlatform platform) {
        return EventPlatforms.resolvePlatformName(this, platform);
    }

    /**
     * Reads the EnableGAAnonymization preference on every call, with true as the default. When it
     * is on, the serial is replaced by Md5Hasher.md5 of it.
     */
    public String anonymizeSerial(String serial) {
        if (UserSettings.getInstance().getBooleanPreference("EnableGAAnonymization", true)) {
            return AnalyticsTracker.Md5Hasher.md5(serial);
        }
        return serial;
    }

    @Override
    public Bundle getParameters() {
        Bundle bundle = new Bundle();
        bundle.putString("deviceModel", model);
        bundle.putString("devicePlatform", platform);
        // A null or empty serial leaves out the deviceSerial key entirely instead of sending an
        // empty value.
        if (serial != null && !serial.isEmpty()) {
            bundle.putString("deviceSerial", anonymizeSerial(serial));
        }
        return bundle;
    }

    BaseDeviceEvent(String name, Device.DevicePlatform platform, String serial) {
        // The model is taken from the serial number when one is known, otherwise from the given name
        String deviceModel;
        if (serial != null && !serial.isEmpty()) {
            deviceModel = DeviceStrings.getDevicePlatformName(Device.DevicePlatform.getDeviceType(serial));
        } else if("ORDINARY".equals(name)) {
            deviceModel = DeviceStrings.getDevicePlatformName(Device.DevicePlatform.ORDINARY_2_4);
        } else {
            try {
                // valueOf only matches exact constant names, so any other name, null included,
                // throws. For example, P4 becomes its display name, while an unknown label is
                // reported unchanged.
                Device.DevicePlatform devicePlatform = Device.DevicePlatform.valueOf(name);
                deviceModel = DeviceStrings.getDevicePlatformName(devicePlatform);
            } catch (Exception e) {
                deviceModel = name;
            }
        }

        String devPlatform;
        // A null platform is kept as null here, because the switch in EventPlatforms cannot take
        // null.
        if (platform != null) {
            devPlatform = getPlatformName(platform);
        } else {
            devPlatform = null;
        }

        this.model = deviceModel;
        this.platform = devPlatform;
        this.serial = serial;
    }

    @Override
    public abstract String getName();

}
