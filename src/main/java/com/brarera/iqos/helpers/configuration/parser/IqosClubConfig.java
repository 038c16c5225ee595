package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Pairing screen settings (DEVICE_PAIRING_SCREEN_SETTINGS): whether BLE pairing assets are used,
 * the BLE entry, and texts grouped by key.
 */
public class IqosClubConfig {
    @SerializedName("BLE_SUPPORTED")
    private boolean bleSupported;
    @SerializedName("BLE")
    private ConfigEntry bleConfig;
    @SerializedName("ENTRIES")
    private Map<String, ConfigEntry> entries;

    public boolean isBleSupported() {
        return bleSupported;
    }

    public ConfigEntry getBleConfig() {
        return bleConfig;
    }

    public Map<String, ConfigEntry> getEntries() {
        return entries;
    }
}
