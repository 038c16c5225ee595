package com.brarera.iqossdk.sdk.scp.dto.vespucci;

import com.brarera.iqossdk.sdk.scp.dto.ordinary.HolderUsageState;

/**
 * Holder usage data state of a Vespucci device; it has the fields of the ordinary state.
 */
public class VespucciHolderUsageDataState extends HolderUsageState {
    public VespucciHolderUsageDataState(short batteryCode, short statusCode, short minLevel, short maxLevel, short lowLevel,
                                        short highLevel, short chargeLevel, short dischargeLevel, boolean hasSensor,
                                        boolean enabled, int capacity, int voltage, int temperature, int current, int sequence) {
        super(batteryCode, statusCode, minLevel, maxLevel, lowLevel, highLevel, chargeLevel, dischargeLevel, hasSensor,
                enabled, capacity, voltage, temperature, current, sequence);
    }
}
