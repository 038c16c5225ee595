package com.brarera.iqossdk.sdk.scp.dto.generic;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

/**
 * Generic charger charge statistics.
 */
public class GenericChargerChargeStatistics implements ScpDto {

    /**
     * Every field is final and set once by the constructor, so an instance never changes after it
     * is built. No value is range-checked or clamped on the way in.
     */
    private final short chargeMode;         // Charge mode code.
    private final short chargeState;        // Charge state code.
    private final long startTime;           // Start time.


    /**
     * A short holds -32768 to 32767. To read one as an unsigned 16-bit value, mask it: (short)
     * 0xFFFF & 0xFFFF gives 65535 instead of -1.
     */
    private final short peakCurrent;        // Peak charge current.
    private final short minVoltage;         // Min voltage.
    private final short maxVoltage;         // Max voltage.
    private final short averageCurrent;     // Average charge current.
    private final short averageVoltage;     // Average voltage.


    /**
     * These two are int rather than short, so they can hold up to 2147483647.
     */
    private final int chargeEnergy;         // Total charge energy.
    private final int chargeDuration;       // Charge duration.
    private final short temperature;        // Temperature.
    private final short batteryLevel;       // Battery level.
    private final short cycleCount;         // Charge cycle count.
    private final short errorCode;          // Error code.
    private final short statusCode;         // Charger status code.

    /**
     * Initializes a new instance of the {@link GenericChargerChargeStatistics} class.
     *
     * @param chargeMode      Charge mode code.
     * @param chargeState     Charge state code.
     * @param startTime       Start time.
     * @param peakCurrent     Peak charge current.
     * @param minVoltage      Minimum voltage.
     * @param maxVoltage      Maximum voltage.
     * @param averageCurrent  Average charge current.
     * @param averageVoltage  Average voltage.
     * @param chargeEnergy    Total charge energy.
     * @param chargeDuration  Charge duration.
     * @param temperature     Temperature.
     * @param batteryLevel    Battery level.
     * @param cycleCount      Charge cycle count.
     * @param errorCode       Error code.
     * @param statusCode      Charger status code.
     */
    public GenericChargerChargeStatistics(
            final short chargeMode,
            final short chargeState,
            final long startTime,
            final short peakCurrent,
            final short minVoltage,
            final short maxVoltage,
            final short averageCurrent,
            final short averageVoltage,
            final int chargeEnergy,
            final int chargeDuration,
            final short temperature,
            final short batteryLevel,
            final short cycleCount,
            final short errorCode,
            final short statusCode
    ) {
        // Arguments are positional, and thirteen of them share the type short. Swapping two at a
        // call site still compiles and stores values in the wrong fields, so keep the declared
        // order.
        this.chargeMode = chargeMode;
        this.chargeState = chargeState;
        this.startTime = startTime;
        this.peakCurrent = peakCurrent;
        this.minVoltage = minVoltage;
        this.maxVoltage = maxVoltage;
        this.averageCurrent = averageCurrent;
        this.averageVoltage = averageVoltage;
        this.chargeEnergy = chargeEnergy;
        this.chargeDuration = chargeDuration;
        this.temperature = temperature;
        this.batteryLevel = batteryLevel;
        this.cycleCount = cycleCount;
        this.errorCode = errorCode;
        this.statusCode = statusCode;
    }

    /**
     * Gets charge mode code.
     *
     * @return Charge mode code.
     */
    public short getChargeMode() {
        return this.chargeMode;
    }

    /**
     * Gets charger status code.
     *
     * @return Charger status code.
     */
    public short getStatusCode() {
        return this.statusCode;
    }

    /**
     * Gets error code.
     *
     * @return Error code.
     */
    public short getErrorCode() {
        return this.errorCode;
    }

    /**
     * Gets battery level.
     *
     * @return Battery level.
     */
    public short getBatteryLevel() {
        return this.batteryLevel;
    }

    /**
     * Gets charge cycle count.
     *
     * @return Charge cycle count.
     */
    public short getCycleCount() {
        return this.cycleCount;
    }

    /**
     * Gets peak charge current.
     *
     * @return Peak charge current.
     */
    public short getPeakCurrent() {
        return this.peakCurrent;
    }

    /**
     * Gets total charge energy.
     *
     * @return Total charge energy.
     */
    public int getChargeEnergy() {
        return this.chargeEnergy;
    }

    /**
     * Gets average voltage.
     *
     * @return Average voltage.
     */
    public short getAverageVoltage() {
        return this.averageVoltage;
    }

    /**
     * Gets average charge current.
     *
     * @return Average charge current.
     */
    public short getAverageCurrent() {
        return this.averageCurrent;
    }

    /**
     * Gets charger charge state code.
     *
     * @return Charger charge state code.
     */
    public short getChargeState() {
        return this.chargeState;
    }

    /**
     * Gets minimum voltage.
     *
     * @return Minimum voltage.
     */
    public short getMinVoltage() {
        return this.minVoltage;
    }

    /**
     * Gets maximum voltage.
     *
     * @return Maximum voltage.
     */
    public short getMaxVoltage() {
        return this.maxVoltage;
    }

    /**
     * Gets charge duration.
     *
     * @return Charge duration.
     */
    public int getChargeDuration() {
        return this.chargeDuration;
    }

    /**
     * Gets temperature.
     *
     * @return Temperature.
     */
    public short getTemperature() {
        return this.temperature;
    }

    /**
     * Gets charge start time.
     *
     * @return Charge start time.
     */
    public long getStartTime() {
        return this.startTime;
    }

    /**
     * This keeps Object's form, the class name and a hash code, so logging an instance shows no
     * field values.
     */
    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
