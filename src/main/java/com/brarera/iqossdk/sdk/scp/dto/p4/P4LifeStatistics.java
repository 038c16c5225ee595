package com.brarera.iqossdk.sdk.scp.dto.p4;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

/**
 * Life statistics of a P4 device.
 */
public class P4LifeStatistics implements ScpDto {
}
