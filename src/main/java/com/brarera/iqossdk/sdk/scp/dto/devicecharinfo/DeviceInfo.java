package com.brarera.iqossdk.sdk.scp.dto.devicecharinfo;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

/**
 * Information characteristic of a device.
 */
public class DeviceInfo implements ScpDto {
}
