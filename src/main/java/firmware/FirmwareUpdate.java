/*
 * Firmware update record mapped from JSON by Gson, which may nest further updates in a sorted set.
 * Ordering and equality use different fields: compareTo looks only at sequence, while equals and
 * hashCode use type and version. Download URL and trace id can be replaced after parsing.
 */
package firmware;

import com.annimon.stream.Objects;
import com.google.gson.annotations.SerializedName;

import java.util.Set;
import java.util.TreeSet;

public class FirmwareUpdate implements Comparable<FirmwareUpdate> {

    @SerializedName("sequence")
    private int sequence;

    @SerializedName("version")
    private String version;

    @SerializedName("download_url")
    private String downloadUrl;

    @SerializedName("firmware_type")
    private FirmwareType type;

    @SerializedName("mqtt_trace_id")
    private String mqttTraceId;

    /**
     * A TreeSet orders entries by compareTo, so nested updates iterate by ascending sequence, and
     * two with the same sequence count as one entry even if their versions differ. getUpdates
     * returns this set itself, so changes made by callers change this object.
     */
    @SerializedName("updates")
    private final Set<FirmwareUpdate> updates = new TreeSet<>();

    @Override
    public int compareTo(final FirmwareUpdate another) {
        // Integer.compare gives a negative result for sequence 3 against 7 and zero for equal
        // sequences, without the overflow that subtraction could cause.
        return Integer.compare(sequence, another.sequence);
    }

    public int getSequence() {
        return sequence;
    }

    public String getVersion() {
        return version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(final String download_url) {
        this.downloadUrl = download_url;
    }

    public FirmwareType getType() {
        return type;
    }

    public String getMqttTraceId() {
        return mqttTraceId;
    }

    public void setMqttTraceId(final String mqttTraceId) {
        this.mqttTraceId = mqttTraceId;
    }

    public Set<FirmwareUpdate> getUpdates() {
        return updates;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }
        final FirmwareUpdate other = (FirmwareUpdate) obj;
        // Type is compared with == because enum constants are singletons; sequence, URL and trace
        // id play no part in equality.
        return (type == other.type) && version.equals(other.version);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal updates get equal hash codes.
        return Objects.hash(type, version);
    }

    /**
     * The SerializedName values map the JSON strings "SBL" and "IMG" to these constants.
     */
    public enum FirmwareType {
        @SerializedName("SBL")
        SBL,
        @SerializedName("IMG")
        IMG
    }
}
