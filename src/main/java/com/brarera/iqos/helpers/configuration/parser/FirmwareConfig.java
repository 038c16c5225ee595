/*
 * Starting firmware version plus a charger flag, read from JSON.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class FirmwareConfig {
    @SerializedName("STARTING_FIRMWARE_VERSION")
    private String startingFirmwareVersion;

    /**
     * The initialiser applies because Gson builds this class through its implicit no-arg
     * constructor, so a missing IS_CHARGER_FW reads true and only an explicit false changes it.
     */
    @SerializedName("IS_CHARGER_FW")
    private boolean isChargerFw = true;

    public String getStartingFirmwareVersion() {
        return startingFirmwareVersion;
    }

    public boolean isChargerFw() {
        return isChargerFw;
    }
}
