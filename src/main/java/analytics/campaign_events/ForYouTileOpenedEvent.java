/*
 * Describes the "For You Tile Opened" analytics event for the AmplitudeEvent interface, reporting
 * the optional tracking value it was built with.
 */
package analytics.campaign_events;

import androidx.annotation.NonNull;
import annotations.Nullable;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;

public final class ForYouTileOpenedEvent implements AmplitudeEvent {

    @Nullable
    private final String trackingValue;

    public ForYouTileOpenedEvent(@Nullable String trackingValue) {
        this.trackingValue = trackingValue;
    }

    @Override // com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent
    @NonNull
    public String getEventName() {
        return "For You Tile Opened";
    }

    @Override // com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent
    @NonNull
    public String mapDeviceName(@NonNull String key) {
        // Delegates to the interface's shared default, so this event adds no device-name mapping
        // of its own.
        return AmplitudeEvent.DefaultImpls.mapDeviceName(this, key);
    }

    @Override // com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent
    @NonNull
    public Map<String, Object> getParameters() {
        // The tracking_value key is included even when trackingValue is null, and the one-entry
        // map is read-only.
        return MapsKt.mapOf(TuplesKt.to("tracking_value", trackingValue));
    }
}
