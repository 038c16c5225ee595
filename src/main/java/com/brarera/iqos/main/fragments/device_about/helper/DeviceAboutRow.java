package com.brarera.iqos.main.fragments.device_about.helper;

/**
 * One labelled value under a device card, e.g. the codentify or the firmware version.
 */
public class DeviceAboutRow {
    private final String labelKey;
    private final String value;

    public DeviceAboutRow(String labelKey, String value) {
        this.labelKey = labelKey;
        this.value = value;
    }

    public String getLabelKey() {
        return labelKey;
    }

    public String getValue() {
        return value;
    }
}
