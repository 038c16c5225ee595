/*
 * Immutable battery reading that is fixed at construction. The level, charging flag, temperature
 * and cycle count are stored as shorts and returned through the interface's int getters.
 */
package app.device.dto;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.DeviceBatteryInfo;

public class BatteryInfoSnapshot implements DeviceBatteryInfo {

    private final short level;
    private final boolean charging;
    private final short temperature;
    private final short cycleCount;

    /**
     * Arguments come in the order level, charging, temperature, cycleCount; the three short
     * parameters can be swapped with each other and the code still compiles.
     */
    public BatteryInfoSnapshot(short level, boolean charging, short temperature, short cycleCount) {
        this.level = level;
        this.charging = charging;
        this.temperature = temperature;
        this.cycleCount = cycleCount;
    }

    @Override
    public int getChargeLevel() {
        // Widens the short to int and keeps its sign, so a stored -1 reads as -1, not 65535.
        return this.level;
    }

    @Override
    public boolean isCharging() {
        return this.charging;
    }

    @Override
    public int getCycleCount() {
        return this.cycleCount;
    }

    @Override
    public int getTemperature() {
        return this.temperature;
    }

    @Override
    @NonNull
    public String toString() {
        // Produces Object's default text, which is the class name and hash code with no field
        // values.
        return super.toString();
    }
}
