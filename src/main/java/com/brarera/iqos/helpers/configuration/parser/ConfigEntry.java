package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * One configured entry of the pairing screens: its text key, the image asset shown for it, an
 * optional media path and per device type pairing step timings.
 */
public class ConfigEntry {
    @SerializedName("TEXT")
    private String text;
    @SerializedName("IMAGE_ASSET_KEY")
    private String imageAssetKey;
    @SerializedName("MEDIA_PATH")
    private String mediaPath;
    @SerializedName("DEVICE_CONFIGS")
    private Map<String, DeviceConfig> deviceConfigs;

    public String getText() {
        return text;
    }

    public String getImageAssetKey() {
        return imageAssetKey;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public boolean hasMediaPath() {
        return mediaPath != null && !mediaPath.isEmpty();
    }

    public Map<String, DeviceConfig> getDeviceConfigs() {
        return deviceConfigs;
    }

    public static class DeviceConfig {
        /**
         * Pairing step name to its timeout in ms.
         */
        @SerializedName("STEP_CONFIGS")
        private Map<String, StepConfig> stepConfigs;
        @SerializedName("VIDEO_PATH")
        private String videoPath;

        public Map<String, StepConfig> getStepConfigs() {
            return stepConfigs;
        }

        public String getVideoPath() {
            return videoPath;
        }
    }

    public static class StepConfig {
        @SerializedName("VALUE")
        private Integer value;

        public Integer getValue() {
            return value;
        }
    }
}
