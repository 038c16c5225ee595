/*
 * Holds a timestamp, a count and a level with its min and max bounds, served read-only through
 * ConsumerProfileDto.
 */
package com.brarera.iqossdk.sdk.scp.dto.ordinary;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.ConsumerProfileDto;

public class ChargerLifeData implements ConsumerProfileDto {
    private final long timestamp;
    private final int count;
    private final int level;
    private final int minLevel;
    private final int maxLevel;

    /**
     * Values are stored as given, so level is not guaranteed to lie between minLevel and maxLevel.
     */
    public ChargerLifeData(long timestamp, int count, int level, int minLevel, int maxLevel) {
        this.timestamp = timestamp;
        this.count = count;
        this.level = level;
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
    }

    @Override
    public int getMinLevel() {
        return minLevel;
    }

    @Override
    public int getMaxLevel() {
        return maxLevel;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
