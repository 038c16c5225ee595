/*
 * Immutable pair of a vibration type and a duration, marked deprecated; toString falls back to
 * Object's default form.
 */
package com.brarera.iqossdk.sdk.scp.dto;

import androidx.annotation.NonNull;

@Deprecated
public class ChargerDeviceVibrationProfile implements ScpDto {
    private final short vibrationType;
    private final int duration;

    public ChargerDeviceVibrationProfile(short vibrationType, int duration) {
        this.vibrationType = vibrationType;
        this.duration = duration;
    }

    public short getVibrationType() { return vibrationType; }

    public int getDuration() { return duration; }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
