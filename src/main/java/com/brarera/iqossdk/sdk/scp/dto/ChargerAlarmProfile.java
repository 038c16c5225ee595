/*
 * Holds a charger alarm volume and duration. The one-argument constructor sets duration to 30, and
 * setDuration clamps it to 0..255, while the constructors and setVolume store values unchanged.
 */
package com.brarera.iqossdk.sdk.scp.dto;

import androidx.annotation.NonNull;

public class ChargerAlarmProfile implements ScpDto {
    public static final short MAX_DURATION = 255;
    public static short VOLUME_OFF = 0,
            VOLUME_LOW = 1;

    private short volume;
    private short duration;

    public ChargerAlarmProfile(short volume, short duration) {
        this.volume = volume;
        this.duration = duration;
    }

    public ChargerAlarmProfile(short volume) {
        this.volume = volume;
        this.duration = 30;
    }

    public void setVolume(short volume) {
        this.volume = volume;
    }

    public short getDuration() {
        return duration;
    }

    public short getVolume() {
        return volume;
    }

    public void setDuration(short duration) {
        // Examples: 300 becomes 255, -5 becomes 0, 40 stays 40.
        if (duration > MAX_DURATION) {
            this.duration = MAX_DURATION;
        } else if (duration < 0) {
            this.duration = 0;
        } else {
            this.duration = duration;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
