/*
 * Holds four charger error codes and, once parseDeviceInfo has run, text descriptions for the
 * primary, secondary and tertiary codes, looked up per device type through DeviceCharInfoUtils.
 * The description lists stay empty until parseDeviceInfo is called. Each list getter returns a
 * copy, so callers cannot change the stored lists.
 */
package com.brarera.iqossdk.sdk.scp.dto;

import androidx.annotation.NonNull;

import app.device.callback.DeviceType;

import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfoUtils;

import java.util.ArrayList;

/**
 * Charger error codes together with their descriptions
 */
public class ChargerDetailedError implements ScpDto {
    private final short code,
            subCode,
            secondaryCode,
            tertiaryCode;

    // Store the actual error messages, if there are any
    private final ArrayList<String> primaryErrors = new ArrayList<>();
    private final ArrayList<String> tertiaryErrors = new ArrayList<>();
    private final ArrayList<String> secondaryErrors = new ArrayList<>();

    public ChargerDetailedError(short code, short subCode, short secondaryCode, short tertiaryCode) {
        this.code = code;
        this.subCode = subCode;
        this.secondaryCode = secondaryCode;
        this.tertiaryCode = tertiaryCode;
    }

    public short getSecondaryCode() { return secondaryCode; }

    /**
     * Returns a copy; changes to it do not reach this object.
     */
    public ArrayList<String> getSecondaryErrors() { return new ArrayList<>(secondaryErrors); }

    public short getTertiaryCode() { return tertiaryCode; }

    public ArrayList<String> getTertiaryErrors() { return new ArrayList<>(tertiaryErrors); }

    /**
     * Fills the error description lists for the given device type
     * @param deviceType - given a input device type
     */
    public void parseDeviceInfo(DeviceType deviceType) {
        // Clearing first means a second call with another device type replaces the descriptions
        // instead of adding to them.
        primaryErrors.clear();
        tertiaryErrors.clear();
        secondaryErrors.clear();
        // Each lookup gets its own list, so primary, secondary and tertiary descriptions stay
        // separate.
        DeviceCharInfoUtils.addPrimaryDescriptions(deviceType, code, primaryErrors);
        DeviceCharInfoUtils.addSecondaryDescriptions(deviceType, secondaryCode, secondaryErrors);
        DeviceCharInfoUtils.addTertiaryDescriptions(deviceType, tertiaryCode, tertiaryErrors);
    }

    public short getCode() { return code; }

    public ArrayList<String> getPrimaryErrors() { return new ArrayList<>(primaryErrors); }

    public short getSubCode() { return subCode; }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
