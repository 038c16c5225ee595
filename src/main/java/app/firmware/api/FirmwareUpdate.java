/*
 * Describes one available firmware update as read from JSON: where to download it, its type, its
 * version and a sequence number. Gson fills the fields by their serialized names, and the setters
 * let code build or change an instance by hand.
 */
package app.firmware.api;

import com.google.gson.annotations.SerializedName;

public class FirmwareUpdate {

    @SerializedName("download_url")
    private String downloadUrl;

    @SerializedName("firmware_type")
    private String firmwareType;

    /**
     * Boxed, so it is null when the JSON lacks the key.
     */
    @SerializedName("sequence")
    private Integer sequence;

    @SerializedName("version")
    private String version;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFirmwareType() {
        return firmwareType;
    }

    public Integer getSequence() {
        return sequence;
    }

    public String getVersion() {
        return version;
    }


    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFirmwareType(String firmwareType) {
        this.firmwareType = firmwareType;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
