/*
 * Gson maps the settings object onto this class and each PAUSES element onto a nested
 * PauseSettings, which callers read through getters only. A missing ENABLED reads as false, and a
 * missing PAUSES leaves getPauses returning null rather than an empty list.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Pause mode settings of one device platform (PAUSE_MODE_SETTINGS): whether the pause popup is
 * offered and the pauses it shows.
 */
public class DeviceSettings {
    @SerializedName("ENABLED")
    private boolean enabled;
    @SerializedName("PAUSES")
    private List<PauseSettings> pauses;

    public boolean isEnabled() {
        return enabled;
    }

    public List<PauseSettings> getPauses() {
        return pauses;
    }

    /**
     * Each pause carries text keys rather than display text, plus a video URL, and any absent key
     * stays null.
     */
    public static class PauseSettings {
        @SerializedName("TITLE_TEXT_KEY")
        private String titleTextKey;
        @SerializedName("DESCRIPTION_TEXT_KEY")
        private String descriptionTextKey;
        @SerializedName("VIDEO_URL")
        private String videoUrl;

        public String getTitleTextKey() {
            return titleTextKey;
        }

        public String getDescriptionTextKey() {
            return descriptionTextKey;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
