package com.brarera.iqossdk.sdk.scp.dto.p4;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

/**
 * Haptic feedback profile of a P4 device.
 */
public class P4HapticFeedbackProfile implements ScpDto {
}
