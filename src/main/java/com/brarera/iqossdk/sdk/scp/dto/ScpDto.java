package com.brarera.iqossdk.sdk.scp.dto;

/**
 * Marker of the objects read from or written to a device over SCP.
 */
public interface ScpDto {
}
