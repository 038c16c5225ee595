/*
 * Holds the settings of the screen shown when no device is registered, as Gson reads them: the
 * learn more rows, a device image path and an optional description link. The link carries its own
 * on-off switch next to its URL.
 */
package noregistereddevices;

import com.google.gson.annotations.SerializedName;

import model.LearnMoreConfig;

/**
 * No registered devices screen settings (NO_REGISTERED_DEVICES_SCREEN_SETTINGS).
 */
public class NoRegisteredDevicesScreenSettings {
    @SerializedName("ITEM")
    private LearnMoreConfig item;
    @SerializedName("DEVICE_IMAGE_URL")
    private String deviceImageUrl;
    @SerializedName("DESCRIPTION_LINK")
    private DescriptionLink descriptionLink;

    public LearnMoreConfig getItem() {
        return item;
    }

    public String getDeviceImageUrl() {
        return deviceImageUrl;
    }

    public DescriptionLink getDescriptionLink() {
        return descriptionLink;
    }

    public static class DescriptionLink {
        /**
         * isEnabled() returns false when ENABLED is missing.
         */
        @SerializedName("ENABLED")
        private boolean enabled;
        @SerializedName("URL")
        private String url;

        public boolean isEnabled() {
            return enabled;
        }

        public String getUrl() {
            return url;
        }
    }
}
