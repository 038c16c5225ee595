/*
 * Reports whether an update is possible and lists the updates; each field stays null when the JSON
 * lacks its key.
 */
package app.firmware.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FirmwareUpdateInfo {

    @SerializedName("updatable")
    private Boolean updatable;

    @SerializedName("updates")
    private List<FirmwareUpdate> updates;

    public Boolean getUpdatable() {
        return updatable;
    }

    public List<FirmwareUpdate> getUpdates() {
        return updates;
    }
}
