/*
 * Groups one DeviceCharInfo, three battery levels and four lists of error codes. getErrorCodes
 * merges the lists into a new list, while the per-list getters return the stored lists themselves,
 * so anything a caller adds through them changes this object.
 */
package com.brarera.iqossdk.sdk.scp.dto.devicecharinfo;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The last charge characteristic of a connection with its battery levels.
 */
public class DeviceCharInfo2 implements ScpDto {
    private DeviceCharInfo deviceCharInfo;
    /**
     * No constructor or setter assigns the three levels, so they read 0 unless written by
     * something outside the shown methods.
     */
    private int batteryLevel;
    private int primaryLevel;
    private int secondaryLevel;
    /**
     * The lists start empty, never null, so getErrorCodes can copy them without null checks.
     */
    private List<String> baseErrorCodes = new ArrayList<>();
    private List<String> extendedErrorCodes = new ArrayList<>();
    private List<String> additionalErrorCodes = new ArrayList<>();
    private List<String> supplementaryErrorCodes = new ArrayList<>();

    public DeviceCharInfo2() {
    }

    public DeviceCharInfo2(DeviceCharInfo deviceCharInfo) {
        this.deviceCharInfo = deviceCharInfo;
    }

    public DeviceCharInfo getDeviceCharInfo() {
        return deviceCharInfo;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getPrimaryLevel() {
        return primaryLevel;
    }

    public int getSecondaryLevel() {
        return secondaryLevel;
    }

    public List<String> getBaseErrorCodes() {
        return baseErrorCodes;
    }

    public List<String> getExtendedErrorCodes() {
        return extendedErrorCodes;
    }

    public List<String> getAdditionalErrorCodes() {
        return additionalErrorCodes;
    }

    public List<String> getSupplementaryErrorCodes() {
        return supplementaryErrorCodes;
    }

    /**
     * All error codes: base, extended, additional, then supplementary.
     */
    public List<String> getErrorCodes() {
        // Copies into a fresh list: base [a], extended [], additional [b] and supplementary [c]
        // give [a, b, c]; changing the result leaves the stored lists alone.
        List<String> codes = new ArrayList<>(baseErrorCodes);
        codes.addAll(extendedErrorCodes);
        codes.addAll(additionalErrorCodes);
        codes.addAll(supplementaryErrorCodes);
        return codes;
    }

    /**
     * Forgets the charge characteristic, as when the device cloud no longer reports the device.
     */
    public void clear() {
        // Only the characteristic is dropped; the levels and error lists keep their values, and
        // getDeviceCharInfo returns null afterwards, so callers must check for it.
        deviceCharInfo = null;
    }
}
