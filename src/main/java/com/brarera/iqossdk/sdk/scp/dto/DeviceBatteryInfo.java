/*
 * Read-only view of a device battery: charge level, charging flag, cycle count and temperature.
 */
package com.brarera.iqossdk.sdk.scp.dto;

public interface DeviceBatteryInfo extends ScpDto {
    int getChargeLevel();

    boolean isCharging();

    int getCycleCount();

    int getTemperature();
}
