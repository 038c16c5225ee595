package com.brarera.iqossdk.sdk.scp.dto.vespucci;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

/**
 * Detailed system error of a Vespucci device.
 */
public class VespucciDetailedSystemError implements ScpDto {
}
