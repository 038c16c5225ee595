package com.brarera.iqossdk.sdk.scp.dto.devicecharinfo;

import app.device.callback.DeviceType;

import java.util.List;

/**
 * Describes device error codes: one text per error the code holds.
 */
public final class DeviceCharInfoUtils {
    private DeviceCharInfoUtils() {
    }

    public static void addPrimaryDescriptions(DeviceType deviceType, int code, List<String> out) {
        addCode("P", code, out);
    }

    public static void addSecondaryDescriptions(DeviceType deviceType, int code, List<String> out) {
        addCode("S", code, out);
    }

    public static void addTertiaryDescriptions(DeviceType deviceType, int code, List<String> out) {
        addCode("T", code, out);
    }

    public static void addLegacyDescriptions(long rawValue, List<String> out) {
        addBits("L", rawValue, out);
    }

    public static void addVespucciDescriptions(long rawValue, List<String> out) {
        addBits("V", rawValue, out);
    }

    public static void addAlternateDescriptions(DeviceType deviceType, long rawValue, List<String> out) {
        addBits("A", rawValue, out);
    }

    /**
     * A non-zero code is described by its prefix and two hex digits, e.g. 0xC8 as "PC8".
     */
    private static void addCode(String prefix, int code, List<String> out) {
        if ((code & 0xFF) != 0) {
            out.add(String.format("%s%02X", prefix, code & 0xFF));
        }
    }

    /**
     * Each set bit of the 32-bit value is one error, e.g. bit 3 as "V3".
     */
    private static void addBits(String prefix, long rawValue, List<String> out) {
        for (int bit = 0; bit < 32; bit++) {
            if ((rawValue >> bit & 1L) != 0) {
                out.add(prefix + bit);
            }
        }
    }
}
