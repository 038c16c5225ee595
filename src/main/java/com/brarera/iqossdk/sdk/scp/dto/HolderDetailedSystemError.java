package com.brarera.iqossdk.sdk.scp.dto;

/**
 * Detailed system error of a holder.
 */
public class HolderDetailedSystemError implements ScpDto {
}
