package yap;

import com.google.gson.annotations.SerializedName;

/**
 * One device platform supported by YAP 2 (YAP2_SUPPORTED_DEVICES), with its minimum version.
 */
public class PlatformEntry {
    @SerializedName("PLATFORM_CODE")
    private String platformCode;
    @SerializedName("MIN_VERSION")
    private String minVersion;

    public String getPlatformCode() {
        return platformCode;
    }

    public String getMinVersion() {
        return minVersion;
    }
}
