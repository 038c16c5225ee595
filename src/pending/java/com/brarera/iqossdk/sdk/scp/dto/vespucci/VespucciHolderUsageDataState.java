package com.brarera.iqossdk.sdk.scp.dto.vespucci;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

/**
 * Holder usage data state of a Vespucci device.
 */
public class VespucciHolderUsageDataState implements ScpDto {
}
