package com.brarera.iqossdk.sdk.scp.dto;

/**
 * Life data a charger keeps about its use.
 */
public interface ConsumerProfileDto extends ScpDto {
    int getMinLevel();

    int getMaxLevel();

    int getLevel();

    int getCount();

    long getTimestamp();
}
