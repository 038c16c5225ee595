/*
 * Gson fills both fields from their annotated keys. The boxed Integer stays null when its key is
 * absent, while a missing LOCK_APP_ENABLED reads as false.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

/**
 * Lock app screen settings (LOCK_APP_SCREEN).
 */
public class ConfigurationParameters {
    @SerializedName("LOCK_APP_ENABLED")
    private boolean lockAppEnabled;
    @SerializedName("LOCK_DURATION_MINUTES")
    private Integer lockDurationMinutes;

    public boolean isLockAppEnabled() {
        return lockAppEnabled;
    }

    public Integer getLockDurationMinutes() {
        return lockDurationMinutes;
    }
}
