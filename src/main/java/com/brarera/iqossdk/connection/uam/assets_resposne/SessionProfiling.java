/*
 * Holds a session's puff count and puffing time, read from camel-case JSON keys, and rewrites them
 * for EnvelopeSource as a session_profiling Envelope whose properties use snake-case keys.
 */
package com.brarera.iqossdk.connection.uam.assets_resposne;

import com.google.gson.annotations.SerializedName;
import com.brarera.iqossdk.connection.uam.Envelope;
import com.brarera.iqossdk.connection.uam.EnvelopeSource;

import java.util.HashMap;
import java.util.Map;

public class SessionProfiling extends EnvelopeSource {

    @SerializedName("puffNumber")
    private int puffNumber;

    @SerializedName("puffingTime")
    private int puffingTime;

    public SessionProfiling(int puffNumber, int puffingTime) {
        this.puffNumber = puffNumber;
        this.puffingTime = puffingTime;
    }

    /**
     * Builds a new HashMap on each call, storing the two ints as boxed values under puff_number
     * and puffing_time.
     */
    @Override
    protected Object toEnvelope() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("puff_number", puffNumber);
        properties.put("puffing_time", puffingTime);
        return new Envelope("session_profiling", properties);
    }

    public int getPuffNumber() {
        return puffNumber;
    }

    public int getPuffingTime() {
        return puffingTime;
    }
}
