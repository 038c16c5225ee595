/*
 * Mutable haptic profile holding six short settings (intensity, duration, lower and upper bound,
 * mode and pattern), each with a plain getter and setter. An instance can be built from all six
 * values, from intensity and duration only, or as a field-by-field copy of another instance.
 * Setters called on a copy leave the source unchanged, because every field is a primitive.
 */
package app.device.dto;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.HapticProfile;

public class HapticProfileSettings implements HapticProfile {
    private short intensity;
    private short duration;
    private short lowerBound;
    private short upperBound;
    private short mode;
    private short pattern;

    /**
     * Copies each field through the source's getters, so the two objects share no state
     * afterwards; a null source throws NullPointerException on the first getter call.
     */
    public HapticProfileSettings(HapticProfileSettings source) {
        this.intensity = source.getIntensity();
        this.duration = source.getDuration();
        this.lowerBound = source.getLowerBound();
        this.upperBound = source.getUpperBound();
        this.mode = source.getMode();
        this.pattern = source.getPattern();
    }

    public void setMode(short val) {
        this.mode = val;
    }

    public short getMode() {
        return this.mode;
    }

    public short getProfileIndex() {
        // Fixed at -1 and backed by no field, so neither a constructor nor a setter can change it.
        return -1;
    }

    public void setDuration(short val) {
        this.duration = val;
    }

    public short getDuration() {
        return this.duration;
    }

    public void setPattern(short val) {
        this.pattern = val;
    }

    public short getPattern() {
        return this.pattern;
    }

    public void setIntensity(short val) {
        this.intensity = val;
    }

    public short getIntensity() {
        return this.intensity;
    }

    public void setLowerBound(short val) {
        this.lowerBound = val;
    }

    public short getLowerBound() {
        return this.lowerBound;
    }

    public void setUpperBound(short val) {
        this.upperBound = val;
    }

    public short getUpperBound() {
        return this.upperBound;
    }

    @Override
    @NonNull
    public String toString() {
        // Produces Object's default text, which is the class name and hash code with no settings.
        return super.toString();
    }

    /**
     * Leaves lowerBound, upperBound, mode and pattern at Java's default of 0 until their setters
     * are called, so a profile built with intensity 5 and duration 10 reports 0 for both bounds.
     */
    public HapticProfileSettings(short intensity, short duration) {
        this.intensity = intensity;
        this.duration = duration;
    }

    /**
     * Arguments follow the field order; all six are shorts, so two of them can be swapped and the
     * code still compiles.
     */
    public HapticProfileSettings(short intensity, short duration, short lowerBound, short upperBound, short mode, short pattern) {
        this.intensity = intensity;
        this.duration = duration;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.mode = mode;
        this.pattern = pattern;
    }
}
