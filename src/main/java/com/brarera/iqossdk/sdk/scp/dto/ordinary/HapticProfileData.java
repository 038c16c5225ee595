/*
 * Holds a mutable set of haptic parameters exposed as HapticProfile. An instance can be copied
 * from another instance, built from strength and frequency alone, or built from six values; the
 * six-value constructor delegates to the full private one. After construction, setters can change
 * every parameter except the repeat count.
 */
package com.brarera.iqossdk.sdk.scp.dto.ordinary;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.HapticProfile;

public class HapticProfileData implements HapticProfile {
    private short strength;
    private short frequency;
    private short delay;
    private short interval;
    private short pulseLevel;
    private short fadeTime;
    private short repeatCount;

    /**
     * Copies strength, frequency, delay, interval, pulse level and fade time from hp through its
     * getters; hp must be non-null, or the first call throws NullPointerException.
     */
    public HapticProfileData(HapticProfileData hp) {
        this.strength = hp.getStrength();
        this.frequency = hp.getFrequency();
        this.delay = hp.getDelay();
        this.interval = hp.getInterval();
        this.pulseLevel = hp.getPulseLevel();
        this.fadeTime = hp.getFadeTime();
    }

    /**
     * Only strength and frequency are set; the other five fields keep Java's default of zero.
     */
    public HapticProfileData(short strength, short frequency) {
        this.strength = strength;
        this.frequency = frequency;
    }

    public HapticProfileData(short strength, short frequency, short delay, short interval, short pulseLevel, short fadeTime) {
        // Passes a repeat count of 0, so callers of the public constructors cannot choose it.
        this(strength, frequency, delay, interval, pulseLevel, fadeTime, (short) 0);
    }

    private HapticProfileData(short strength, short frequency, short delay, short interval, short pulseLevel, short fadeTime, short repeatCount) {
        this.strength = strength;
        this.frequency = frequency;
        this.delay = delay;
        this.interval = interval;
        this.pulseLevel = pulseLevel;
        this.fadeTime = fadeTime;
        this.repeatCount = repeatCount;
    }

    public void setPulseLevel(short pulseLevel) {
        this.pulseLevel = pulseLevel;
    }

    public void setDelay(short delay) {
        this.delay = delay;
    }

    public short getPulseLevel() {
        return pulseLevel;
    }

    public short getFrequency() {
        return frequency;
    }

    public short getInterval() {
        return interval;
    }

    public short getStrength() {
        return strength;
    }

    public void setStrength(short strength) {
        this.strength = strength;
    }

    public void setFadeTime(short fadeTime) {
        this.fadeTime = fadeTime;
    }

    /**
     * Every constructor leaves this at 0, because only the six-value constructor reaches the
     * private one and it passes 0.
     */
    public short getRepeatCount() {
        return repeatCount;
    }

    public short getDelay() {
        return delay;
    }

    public short getFadeTime() {
        return fadeTime;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    public void setInterval(short interval) {
        this.interval = interval;
    }

    public void setFrequency(short frequency) {
        this.frequency = frequency;
    }
}
