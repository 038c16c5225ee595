/*
 * Holds the haptic settings for one heating cycle: a profile number, a delay and four on/off flags
 * for the start, fully heated, near end and end moments. Gson fills the fields from camelCase JSON
 * keys, and the two constructors build or copy an instance. toPayload turns the current values
 * into a snake_case message wrapped in an Envelope named heating_vibration.
 */
package com.brarera.iqossdk.connection.uam.holder_assets_response;

import com.google.gson.annotations.SerializedName;
import com.brarera.iqossdk.connection.uam.Envelope;
import com.brarera.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class HeatingVibration {

    public static final int STATE_IDLE = 0;
    public static final int STATE_START = 3;
    public static final int STATE_NEAR_END = 9;
    public static final int STATE_END = 16;

    @SerializedName("nearEnd")
    private boolean nearEnd;
    @SerializedName("startHeating")
    private boolean startHeating;
    @SerializedName("endOfHeating")
    private boolean endOfHeating;
    @SerializedName("hapticDelay")
    private int hapticDelay;
    @SerializedName("fullyHeated")
    private boolean fullyHeated;
    @SerializedName("hapticProfile")
    private int hapticProfile;

    /**
     * Copies all six fields from another instance, so edits to the copy leave the source
     * untouched; a null argument throws NullPointerException.
     */
    public HeatingVibration(HeatingVibration clone) {

        hapticProfile = clone.hapticProfile;
        hapticDelay = clone.hapticDelay;
        startHeating = clone.startHeating;
        fullyHeated = clone.fullyHeated;
        nearEnd = clone.nearEnd;
        endOfHeating = clone.endOfHeating;
    }

    /**
     * Builds the outgoing form by putting every field under a snake_case key that differs from its
     * JSON read key, e.g. hapticDelay is sent as haptic_delay. The map is then wrapped in an
     * Envelope tagged heating_vibration before JsonUtils serializes it.
     */
    public Object toPayload() {
        Map<String, Object> params = new HashMap<>();
        params.put("haptic_profile", hapticProfile);
        params.put("start_heating", startHeating);
        params.put("fully_heated", fullyHeated);
        params.put("near_end", nearEnd);
        params.put("end_of_heating", endOfHeating);
        params.put("haptic_delay", hapticDelay);
        return JsonUtils.toJson(new Envelope("heating_vibration", params));
    }

    public int getHapticDelay() {
        return this.hapticDelay;
    }

    public int getHapticProfile() {
        return this.hapticProfile;
    }

    public boolean isEndOfHeating() {
        return this.endOfHeating;
    }

    public boolean isFullyHeated() {
        return this.fullyHeated;
    }

    public boolean isNearEnd() {
        return this.nearEnd;
    }

    public boolean isStartHeating() {
        return this.startHeating;
    }

    public void setEndOfHeating(boolean endOfHeating) {
        this.endOfHeating = endOfHeating;
    }

    public void setFullyHeated(boolean fullyHeated) {
        this.fullyHeated = fullyHeated;
    }

    public void setHapticDelay(int hapticDelay) {
        this.hapticDelay = hapticDelay;
    }

    public void setHapticProfile(int hapticProfile) {
        this.hapticProfile = hapticProfile;
    }

    public void setNearEnd(boolean nearEnd) {
        this.nearEnd = nearEnd;
    }

    public void setStartHeating(boolean startHeating) {
        this.startHeating = startHeating;
    }
    /**
     * Takes boxed arguments but stores primitives, so each value is unboxed and any null argument
     * throws NullPointerException here.
     */
    public HeatingVibration(Integer hapticProfile, Integer hapticDelay, Boolean startHeating, Boolean fullyHeated, Boolean nearEnd, Boolean endOfHeating) {
        this.hapticProfile = hapticProfile;
        this.hapticDelay = hapticDelay;
        this.startHeating = startHeating;
        this.fullyHeated = fullyHeated;
        this.nearEnd = nearEnd;
        this.endOfHeating = endOfHeating;
    }
}
