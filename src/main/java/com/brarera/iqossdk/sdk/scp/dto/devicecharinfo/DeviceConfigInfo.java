package com.brarera.iqossdk.sdk.scp.dto.devicecharinfo;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

/**
 * Configuration characteristic of a device.
 */
public class DeviceConfigInfo implements ScpDto {
}
