/*
 * Turns device models and connection state into localized display text. Each name lookup maps an
 * enum value, a platform or a model string to a fixed localization key, then asks the
 * ConfigManager singleton for the text under that key, so the key methods and the name methods
 * work in pairs. The format helpers put such a name, or an argument the caller gives, into a
 * format template. They return the template itself when there is nothing to insert or the format
 * fails.
 */
package com.brarera.iqos.helpers;

import app.device.callback.DeviceType;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;

public class DeviceStrings {

    private static final String TAG = "i";

    /**
     * Fills the template's format specifier with the localized name of the device's platform, so
     * "Connect your %s" gets the text stored under the key from getDevicePlatformKey. A null
     * device, or any exception while formatting, such as specifiers that don't match one string
     * argument, returns the template unchanged.
     */
    public static String formatWithPlatform(Device device, String string) {
        if (device == null) {
            return string;
        }

        try {
            return String.format(string, getDevicePlatformName(device.getDevicePlatform()));
        } catch (Exception ex) {
            return string;
        }
    }

    /**
     * Same fallback as formatWithPlatform, with the caller's argument in place of a platform name:
     * a null argument or a failed format returns the template as given.
     */
    public static String formatWithArgument(String argument, String string) {

        if (argument == null)
            return string;

        try {
            return String.format(string, argument);
        } catch (Exception ex) {
            return string;
        }
    }

    /**
     * Only ChargerDevice instances are reported as connected or disconnected. Any other device,
     * including null because instanceof is false for it, is reported as not paired.
     */
    public static String getConnectionStatus(Device device) {
        boolean isConnected;

        if (device instanceof ChargerDevice) {
            isConnected = ((ChargerDevice) device).isConnected();

            // A removable charger that is not connected is disconnected at once. Otherwise the
            // active flag alone decides, so a non-removable charger that is not connected but is
            // active still counts as connected.
            if (!isConnected && ((ChargerDevice) device).isRemovable()) {
                return ConfigManager.getInstance().getLocalizedString("DEVICE_STATUS_DISCONNECTED");
            }

            isConnected = ((ChargerDevice) device).isActive();

            if (!isConnected) {
                return ConfigManager.getInstance().getLocalizedString("DEVICE_STATUS_DISCONNECTED");
            }

            return ConfigManager.getInstance().getLocalizedString("DEVICE_STATUS_CONNECTED");
        } else {
            return ConfigManager.getInstance().getLocalizedString("DEVICE_STATUS_NOT_PAIRED");
        }
    }

    /**
     * Resolves the key from getDeviceTypeKey to text. A null or unmapped type passes an empty key
     * to the lookup.
     */
    @NonNull
    public static String getDeviceTypeName(@Nullable DeviceType deviceType) {
        return ConfigManager.getInstance().getLocalizedString(getDeviceTypeKey(deviceType));
    }

    @NonNull
    public static String getDevicePlatformName(@Nullable Device.DevicePlatform platform) {
        return ConfigManager.getInstance().getLocalizedString(getDevicePlatformKey(platform));
    }

    @NonNull
    public static String getDeviceName(@Nullable Device device) {
        return ConfigManager.getInstance().getLocalizedString(getDeviceKey(device));
    }

    /**
     * Several types share keys with getDevicePlatformKey and getModelKeyFromString, so the three
     * tables must be kept in step when a model is added. Null and any type without a case give an
     * empty key.
     */
    @NonNull
    public static String getDeviceTypeKey(@Nullable DeviceType deviceType) {
        if (deviceType == null) {
            return "";
        }

        switch (deviceType) {
            case DEVICE_TYPE_2_4_PLUS:
                return "DEVICE_GLOBAL_ORDINARY_NAME";
            case DEVICE_TYPE_3_0_CORTEZ:
                return "DEVICE_GLOBAL_CORTEZ_NAME";
            case DEVICE_TYPE_3_0_SOYUZ:
                return "DEVICE_GLOBAL_SOYUZ_NAME";
            case DEVICE_TYPE_3_0_VESPUCCI:
                return "DEVICE_GLOBAL_VESPUCCI_NAME";
            case DEVICE_TYPE_P4:
                return "DEVICE_GLOBAL_P4_NAME";
            case DEVICE_TYPE_P1_40:
                return "DEVICE_GLOBAL_P1V40_NAME";
            case DEVICE_TYPE_P1_40M:
                return "DEVICE_GLOBAL_P1V40M_NAME";
            case DEVICE_TYPE_P1_41M:
                return "DEVICE_GLOBAL_P1V41M_NAME";
            case DEVICE_TYPE_P1_41P:
                return "DEVICE_GLOBAL_P1V41P_NAME";
            case DEVICE_TYPE_P1_41J:
                return "DEVICE_GLOBAL_P1V41J_NAME";
            case DEVICE_TYPE_P1_41A:
                return "DEVICE_GLOBAL_P1V41A_NAME";
            case DEVICE_TYPE_P1_40D:
                return "DEVICE_GLOBAL_P1V40D_NAME";
            case DEVICE_TYPE_P1V31:
                return "DEVICE_GLOBAL_P1V31_NAME";
            case DEVICE_TYPE_P1V31M:
                return "DEVICE_GLOBAL_P1V31M_NAME";
            default:
                return "";
        }
    }

    /**
     * Same keys as getDeviceTypeKey, chosen by platform instead, plus an ARIANE entry. Null and
     * unlisted platforms give an empty key.
     */
    @NonNull
    public static String getDevicePlatformKey(@Nullable Device.DevicePlatform platform) {
        if (platform == null) {
            return "";
        }

        switch (platform) {
            case ORDINARY_2_4:
                return "DEVICE_GLOBAL_ORDINARY_NAME";
            case CORTEZ:
                return "DEVICE_GLOBAL_CORTEZ_NAME";
            case SOYUZ:
                return "DEVICE_GLOBAL_SOYUZ_NAME";
            case VESPUCCI:
                return "DEVICE_GLOBAL_VESPUCCI_NAME";
            case P4:
                return "DEVICE_GLOBAL_P4_NAME";
            case P1V40:
                return "DEVICE_GLOBAL_P1V40_NAME";
            case P1V40M:
                return "DEVICE_GLOBAL_P1V40M_NAME";
            case P1V40D:
                return "DEVICE_GLOBAL_P1V40D_NAME";
            case P1V31:
                return "DEVICE_GLOBAL_P1V31_NAME";
            case P1V31M:
                return "DEVICE_GLOBAL_P1V31M_NAME";
            case ARIANE:
                return "DEVICE_GLOBAL_ARIANE_NAME";
            case P1V41P:
                return "DEVICE_GLOBAL_P1V41P_NAME";
            case P1V41M:
                return "DEVICE_GLOBAL_P1V41M_NAME";
            case P1V41J:
                return "DEVICE_GLOBAL_P1V41J_NAME";
            case P1V41A:
                return "DEVICE_GLOBAL_P1V41A_NAME";
            default:
                return "";
        }
    }

    /**
     * Goes by the device's platform rather than its type, so devices on the same platform share
     * one key.
     */
    @NonNull
    public static String getDeviceKey(@Nullable Device device) {
        if (device == null) {
            return "";
        }
        return getDevicePlatformKey(device.getDevicePlatform());
    }

    /**
     * Matching is exact and case-sensitive: "P4" gives DEVICE_GLOBAL_P4_NAME but "p4" gives an
     * empty key. A null name throws NullPointerException, because a switch on a String
     * dereferences it.
     */
    public static String getModelKeyFromString(String modelName) {
        switch (modelName) {
            case "ORDINARY":
                return "DEVICE_GLOBAL_ORDINARY_NAME";
            case "CORTEZ":
                return "DEVICE_GLOBAL_CORTEZ_NAME";
            case "SOYUZ":
                return "DEVICE_GLOBAL_SOYUZ_NAME";
            case "VESPUCCI":
                return "DEVICE_GLOBAL_VESPUCCI_NAME";
            case "P4":
                return "DEVICE_GLOBAL_P4_NAME";
            case "P1V40":
                return "DEVICE_GLOBAL_P1V40_NAME";
            case "P1V40M":
                return "DEVICE_GLOBAL_P1V40M_NAME";
            case "P1V40D":
                return "DEVICE_GLOBAL_P1V40D_NAME";
            case "P1V31":
                return "DEVICE_GLOBAL_P1V31_NAME";
            case "P1V31M":
                return "DEVICE_GLOBAL_P1V31M_NAME";
            case "ARIANE":
                return "DEVICE_GLOBAL_ARIANE_NAME";
            case "P1V41P":
                return "DEVICE_GLOBAL_P1V41P_NAME";
            case "P1V41M":
                return "DEVICE_GLOBAL_P1V41M_NAME";
            case "P1V41J":
                return "DEVICE_GLOBAL_P1V41J_NAME";
            case "P1V41A":
                return "DEVICE_GLOBAL_P1V41A_NAME";
            default:
                return "";
        }
    }
}
