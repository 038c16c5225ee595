/*
 * Records one device error log entry and turns its raw value into text descriptions.
 * getErrorDescriptions chooses the decoding by device type. Four types split the raw value into
 * bytes that are looked up as primary, secondary and tertiary codes, two other types use dedicated
 * raw-value decoders, and any other type yields an empty list. getAlternateDescriptions decodes
 * the raw value in another format for any type. The lookups themselves live in
 * DeviceCharInfoUtils.
 */
package com.brarera.iqossdk.sdk.scp.dto;

import androidx.annotation.NonNull;

import app.device.callback.ByteUtils;
import app.device.callback.DeviceType;

import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This will store the device error log
 */
public class DeviceErrorLog implements ScpDto {
    private int errorType,
            errorCode,
            errorSubcode,
            occurrences;
    private long timestamp,
            rawValue;
    /**
     * Package-private, so code in the same package can change them; the full constructor starts
     * acknowledged as false.
     */
    boolean detailed,
            acknowledged;

    public DeviceErrorLog(int errorType, int errorCode, long timestamp, int errorSubcode, int occurrences, long rawValue, boolean detailed) {
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.timestamp = timestamp;
        this.errorSubcode = errorSubcode;
        this.occurrences = occurrences;
        this.rawValue = rawValue;
        this.detailed = detailed;
        this.acknowledged = false;
    }

    private List<String> parseErrorDescriptions(DeviceType deviceType) {
        final ArrayList<String> errorDescriptions = new ArrayList<>();
        // Bytes 0, 2 and 3 of the four-byte split feed the primary, secondary and tertiary
        // lookups.
        byte[] errorBytes = ByteUtils.longToBytes32(rawValue);
        byte primaryCode = errorBytes[0],
                subCode = errorBytes[1],
                secondaryCode = errorBytes[2],
                tertiaryCode = errorBytes[3];
        // All three lookups append to one list, so primary descriptions come first, then
        // secondary, then tertiary.
        DeviceCharInfoUtils.addPrimaryDescriptions(deviceType, primaryCode, errorDescriptions);
        DeviceCharInfoUtils.addSecondaryDescriptions(deviceType, secondaryCode, errorDescriptions);
        DeviceCharInfoUtils.addTertiaryDescriptions(deviceType, tertiaryCode, errorDescriptions);
        return errorDescriptions;
    }

    private List<String> getLegacyDescriptions() {
        final ArrayList<String> errorDescriptions = new ArrayList<>();
        DeviceCharInfoUtils.addLegacyDescriptions(rawValue, errorDescriptions);
        return errorDescriptions;
    }

    private List<String> getVespucciDescriptions() {
        final ArrayList<String> errorDescriptions = new ArrayList<>();
        DeviceCharInfoUtils.addVespucciDescriptions(rawValue, errorDescriptions);
        return errorDescriptions;
    }

    public int getErrorCode() { return errorCode; }

    public int getErrorSubcode() { return errorSubcode; }

    public long getTimestamp() { return timestamp; }

    public boolean isDetailed() { return detailed; }

    /**
     *
     * @return Returns true if acknowledged, otherwise it returns false
     */
    public boolean isAcknowledged() {
        return acknowledged;
    }

    public int getOccurrences() {
        return occurrences;
    }

    /**
     * Describes the raw error value for the given device type
     *
     * @param deviceType - given device type will change what we add
     * @return Returns a list of error descriptions, empty for unsupported device types
     */
    public List<String> getErrorDescriptions(DeviceType deviceType) {
        // Example: CORTEZ, 2_4_PLUS, SOYUZ and P1V31 skip this block and use the byte split;
        // VESPUCCI and P4 use their own decoders.
        if (deviceType != DeviceType.DEVICE_TYPE_3_0_CORTEZ && deviceType != DeviceType.DEVICE_TYPE_2_4_PLUS
                && deviceType != DeviceType.DEVICE_TYPE_3_0_SOYUZ && deviceType != DeviceType.DEVICE_TYPE_P1V31) {
            if (deviceType == DeviceType.DEVICE_TYPE_3_0_VESPUCCI) {
                return getVespucciDescriptions();
            }
            if (deviceType == DeviceType.DEVICE_TYPE_P4) {
                return getLegacyDescriptions();
            }
            // Collections.emptyList is immutable, so adding to this result throws
            // UnsupportedOperationException, unlike the ArrayList returned by the other branches.
            return Collections.emptyList();
        }
        return parseErrorDescriptions(deviceType);
    }

    /**
     * Describes the raw error value in the alternate format
     * @param deviceType - given device
     * @return Returns the list of alternate descriptions
     */
    public List<String> getAlternateDescriptions(DeviceType deviceType) {
        final ArrayList<String> alternativeDescriptions = new ArrayList<>();
        DeviceCharInfoUtils.addAlternateDescriptions(deviceType, rawValue, alternativeDescriptions);
        return alternativeDescriptions;
    }

    public long getRawValue() { return rawValue; }

    public int getErrorType() { return errorType; }

    /**
     * Only acknowledged is set; every other field stays zero or false, so description lookups then
     * work on a raw value of 0.
     */
    public DeviceErrorLog(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
