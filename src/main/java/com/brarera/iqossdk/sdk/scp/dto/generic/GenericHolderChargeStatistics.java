package com.brarera.iqossdk.sdk.scp.dto.generic;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

/**
 * Generic holder charge statistics.
 */
public class GenericHolderChargeStatistics implements ScpDto {

    /**
     * This class differs from GenericChargerChargeStatistics. Temperature, cycleCount and
     * errorCode are int here, there is no averageVoltage, and holdCount and holdDuration are
     * added. Argument lists cannot be carried over from one class to the other unchanged.
     */
    private final short chargeMode;         // Charge mode code.
    private final short chargeState;        // Charge state code.
    private final long startTime;           // Start time.


    private final short peakCurrent;        // Peak charge current.
    private final short minVoltage;         // Min voltage.
    private final short maxVoltage;         // Max voltage.
    private final short averageCurrent;     // Average charge current.

    private final int chargeEnergy;       // Total charge energy.
    private final  short batteryLevel;         // Battery level.
    private final int chargeDuration;      // Charge duration.
    /**
     * Stored as int, although the charger statistics keep temperature as short.
     */
    private final int temperature;          // Temperature.
    private final short statusCode;         // Charger status code.
    private final int cycleCount;        // Charge cycle count.
    private final int errorCode;            // Error code.
    private final int holdCount;          // Hold count.
    private final int holdDuration;         // Hold duration.

    /**
     * Initializes a new instance of the {@link GenericHolderChargeStatistics} class.
     *
     * @param chargeMode      Charge mode code.
     * @param chargeState     Charge state code.
     * @param startTime       Start time.
     * @param peakCurrent     Peak charge current.
     * @param minVoltage      Minimum voltage.
     * @param maxVoltage      Maximum voltage.
     * @param averageCurrent  Average charge current.
     * @param chargeEnergy   Total charge energy.
     * @param batteryLevel   Battery level.
     * @param chargeDuration Charge duration.
     * @param temperature    Temperature.
     * @param statusCode      Charger status code.
     * @param cycleCount     Charge cycle count.
     * @param errorCode       Error code.
     * @param holdCount     Hold count.
     * @param holdDuration    Hold duration.
     */
    public GenericHolderChargeStatistics(
            final short chargeMode,
            final short chargeState,
            final long startTime,
            final short peakCurrent,
            final short minVoltage,
            final short maxVoltage,
            final short averageCurrent,
            final int chargeEnergy,
            final short batteryLevel,
            final int chargeDuration,
            final int temperature,
            final short statusCode,
            final int cycleCount,
            final int errorCode,
            final int holdCount,
            final int holdDuration
    ) {
        // The parameter order differs from the charger class. Here batteryLevel comes before
        // chargeDuration, and statusCode comes before cycleCount. A short argument widens silently
        // to an int parameter, so a misordered call can still compile. Match the declaration
        // exactly.
        this.chargeMode = chargeMode;
        this.chargeState = chargeState;
        this.startTime = startTime;
        this.peakCurrent = peakCurrent;
        this.minVoltage = minVoltage;
        this.maxVoltage = maxVoltage;
        this.averageCurrent = averageCurrent;
        this.chargeEnergy = chargeEnergy;
        this.batteryLevel = batteryLevel;
        this.chargeDuration = chargeDuration;
        this.temperature = temperature;
        this.statusCode = statusCode;
        this.cycleCount = cycleCount;
        this.errorCode = errorCode;
        this.holdCount = holdCount;
        this.holdDuration = holdDuration;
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
     * Gets temperature.
     *
     * @return Temperature.
     */
    public int getTemperature() {
        return this.temperature;
    }

    /**
     * Gets charge cycle count.
     *
     * @return Charge cycle count.
     */
    public int getCycleCount() {
        return this.cycleCount;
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
     * Gets charge duration.
     *
     * @return Charge duration.
     */
    public int getChargeDuration() {
        return this.chargeDuration;
    }

    /**
     * Gets error code.
     *
     * @return Error code.
     */
    public int getErrorCode() {
        return this.errorCode;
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
     * Gets average charge current.
     *
     * @return Average charge current.
     */
    public short getAverageCurrent() {
        return this.averageCurrent;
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
     * Gets total charge energy.
     *
     * @return Total charge energy.
     */
    public int getChargeEnergy() {
        return this.chargeEnergy;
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
     * Gets minimum voltage.
     *
     * @return Minimum voltage.
     */
    public short getMinVoltage() {
        return this.minVoltage;
    }

    /**
     * Gets hold count.
     *
     * @return Hold count.
     */
    public int getHoldCount() {
        return this.holdCount;
    }

    /**
     * Gets hold duration.
     *
     * @return Hold duration.
     */
    public int getHoldDuration() {
        return this.holdDuration;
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
