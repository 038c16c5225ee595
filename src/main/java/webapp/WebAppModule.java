/*
 * Gson mapping of the web app module settings: DEVICE_INFO holds PLATFORM and a FIRMWARE object
 * with VERSION.
 */
package webapp;

import com.google.gson.annotations.SerializedName;

/**
 * Web app module settings (WEB_APP_MODULE): the device info reported to the web modules.
 */
public class WebAppModule {
    @SerializedName("DEVICE_INFO")
    private DeviceInfo deviceInfo;

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static class DeviceInfo {
        @SerializedName("PLATFORM")
        private String platform;
        @SerializedName("FIRMWARE")
        private Firmware firmware;

        public String getPlatform() {
            return platform;
        }

        /**
         * Any level can be null when its key is missing, so reading the version means checking
         * getDeviceInfo() and getFirmware() first.
         */
        public Firmware getFirmware() {
            return firmware;
        }
    }

    public static class Firmware {
        @SerializedName("VERSION")
        private String version;

        public String getVersion() {
            return version;
        }
    }
}
