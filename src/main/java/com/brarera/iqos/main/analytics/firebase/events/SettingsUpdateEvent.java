/*
 * Analytics event named settingsUpdate whose parameter bundle is assembled at construction. It
 * holds a type string, optional caller-supplied updates and, when a charger is given, that
 * charger's model, platform name and serial. More string parameters can be added later through
 * putParameter, because getParameters returns the same bundle.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.analytics.AnalyticsTracker;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;

public class SettingsUpdateEvent implements AnalyticsEvent {

    private final Bundle parameters;

    /**
     * A non-null updates bundle is used directly, so type and device keys are written into the
     * caller's bundle and replace any keys with the same name.
     */
    public SettingsUpdateEvent(String type, Bundle updates, ChargerDevice charger) {
        if (updates == null) {
            parameters = new Bundle();
        } else {
            parameters = updates;
        }
        parameters.putString("type", type);
        addDeviceInfo(charger);
    }

    /**
     * Does nothing for a null charger. The serial is MD5-hashed unless the EnableGAAnonymization
     * preference, which defaults to true, is turned off.
     */
    private void addDeviceInfo(ChargerDevice charger) {
        if (charger != null) {
            parameters.putString("deviceModel", Device.DevicePlatform.getDeviceNameByPlatform(charger.getDevicePlatform()));
            parameters.putString("devicePlatform", getPlatformName(charger.getDevicePlatform()));
            if (UserSettings.getInstance().getBooleanPreference("EnableGAAnonymization", true)) {
                final String anonymizedSerial = AnalyticsTracker.Md5Hasher.md5(charger.getSerialNumber());
                parameters.putString("deviceSerial", anonymizedSerial);
            } else {
                parameters.putString("deviceSerial", charger.getSerialNumber());
            }
        }
    }

    @Override
    public String getPlatformName(Device.DevicePlatform devicePlatform) {
        return EventPlatforms.resolvePlatformName(this, devicePlatform);
    }

    /**
     * Writes into the live bundle, so a value put after construction shows up in later
     * getParameters calls and can replace the type or device keys.
     */
    public void putParameter(String key, String value) {
        parameters.putString(key, value);
    }

    /**
     * Type-only form that adds no device information.
     */
    public SettingsUpdateEvent(String type) {
        parameters = new Bundle();
        parameters.putString("type", type);
    }

    public SettingsUpdateEvent(String type, ChargerDevice charger) {
        parameters = new Bundle();
        parameters.putString("type", type);
        addDeviceInfo(charger);
    }

    @Override
    public String getName() {
        return "settingsUpdate";
    }

    @Override
    public Bundle getParameters() {
        return parameters;
    }
}
