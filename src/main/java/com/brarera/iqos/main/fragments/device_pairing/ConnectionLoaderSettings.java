package com.brarera.iqos.main.fragments.device_pairing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * CONNECTION_LOADER_SETTINGS: how the pairing progress is paced. Registration runs timeoutSeconds
 * over stepCount ticks; the connection then fills the ticks up to maxSteps within its own limit.
 * Without remote settings the defaults below apply.
 */
public class ConnectionLoaderSettings implements Serializable {

    @SerializedName("STEP_COUNT")
    private int stepCount = 5;

    @SerializedName("TIMEOUT_SECONDS")
    private int timeoutSeconds = 20;

    @SerializedName("MAX_STEPS")
    private int maxSteps = 20;

    @SerializedName("BLE_TIMEOUT_SECONDS")
    private int bleTimeoutSeconds = 30;

    @SerializedName("DEFAULT_TIMEOUT_SECONDS")
    private int defaultTimeoutSeconds = 30;

    public int getStepCount() {
        return stepCount;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public int getMaxSteps() {
        return maxSteps;
    }

    public int getBleTimeoutSeconds() {
        return bleTimeoutSeconds;
    }

    public int getDefaultTimeoutSeconds() {
        return defaultTimeoutSeconds;
    }
}
