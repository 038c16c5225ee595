/*
 * Takes one event's code and timestamp from an EventDataRecord. It also keeps an offset used only
 * when comparing, so the same event recorded with and without that offset counts as equal.
 */
package app.usage;

import com.google.gson.annotations.SerializedName;
import com.brarera.iqossdk.sdk.scp.dto.common.EventDataRecord;

import java.util.Objects;

public class UsageEvent {

    @SerializedName("TimestampOfTheEvent")
    private final long timestamp;

    @SerializedName("EventType")
    private final int eventType;

    /**
     * Marked transient, so Gson neither writes nor reads it, and JSON holds only the timestamp and
     * the event type.
     */
    private final transient long epochOffset;

    public UsageEvent(EventDataRecord event, long epochOffset) {
        this.timestamp = event.getTimestamp();
        this.eventType = event.getEventType().getEventCode();
        this.epochOffset = epochOffset;
    }

    public int getEventType() {
        return eventType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UsageEvent that = (UsageEvent) o;
        // Matches the same timestamp, or either timestamp shifted by its own epochOffset. For example, 100
        // with offset 50 equals 150. Event codes must also match.
        return (timestamp == that.timestamp || timestamp + epochOffset == that.timestamp
                || that.timestamp + that.epochOffset == timestamp) &&
                eventType == that.eventType;
    }

    @Override
    public int hashCode() {
        // Hashes only the event type, which equals always requires to match. Events that equals
        // treats as the same therefore always get the same hash.
        return Objects.hash(eventType);
    }
}
