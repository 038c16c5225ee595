/*
 * Immutable DeviceBatteryInfo value that reports the charge level given to its constructor.
 * Charging state, cycle count and temperature are fixed defaults.
 */
package battery;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.DeviceBatteryInfo;

public class BatteryInfo implements DeviceBatteryInfo {

    private final int level;
    private final int scale;

    public BatteryInfo(int level, int scale) {
        this.level = level;
        this.scale = scale;
    }

    @Override
    public int getChargeLevel() {
        return level;
    }

    @Override
    public boolean isCharging() {
        // Always false, since no charging state is passed in.
        return false;
    }

    @Override
    public int getCycleCount() {
        // Fixed at 0, because no cycle count is passed in.
        return 0;
    }

    @Override
    public int getTemperature() {
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        // Object's default identity string, which omits level and scale.
        return super.toString();
    }
}
