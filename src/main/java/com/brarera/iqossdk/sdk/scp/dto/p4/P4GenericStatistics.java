package com.brarera.iqossdk.sdk.scp.dto.p4;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

/**
 * Generic statistics of a P4 device.
 */
public class P4GenericStatistics implements ScpDto {
}
