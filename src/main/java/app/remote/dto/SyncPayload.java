/*
 * Gson request body for a sync call. It holds a fixed list of content types, plus optional device
 * ids, article ids, a device-list-changed flag and an expiration timestamp string, each set
 * through its setter.
 */
package app.remote.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Payload model
 */
public class SyncPayload {

    @SerializedName("Types")
    private final List<String> types;

    /**
     * Fields left unset stay null and are dropped by Gson's default serialization.
     */
    @SerializedName("Devices")
    private Set<String> devices;

    @SerializedName("ArticleIds")
    private Set<String> articleIds;

    @SerializedName("IsDeviceListChanged")
    private boolean deviceListChanged;

    @SerializedName("ExpirationDateTime")
    private String expirationDateTime;

    public SyncPayload() {
        // Fixed at construction with no setter. Arrays.asList gives a fixed-size list.
        types = Arrays.asList("HomepageFlexible", "Homepage");
    }

    public void setArticleIds(Set<String> articleIds) {
        this.articleIds = articleIds;
    }

    public void setDeviceListChanged(boolean deviceListChanged) {
        this.deviceListChanged = deviceListChanged;
    }

    public void setDevices(Set<String> devices) {
        this.devices = devices;
    }

    public void setExpirationDateTime(String expirationDateTime) {
        this.expirationDateTime = expirationDateTime;
    }
}
