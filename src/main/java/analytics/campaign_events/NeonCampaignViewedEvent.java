/*
 * Describes the "Neon Campaign Viewed" analytics event, which has no fields and no parameters.
 */
package analytics.campaign_events;

import androidx.annotation.NonNull;
import annotations.Nullable;

import java.util.Map;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;

public final class NeonCampaignViewedEvent implements AmplitudeEvent {

    @NonNull
    @Override
    public String getEventName() {
        return "Neon Campaign Viewed";
    }

    @Nullable
    @Override
    public Map<String, Object> getParameters() {
        // Returns null instead of an empty map, so consumers of getParameters must handle a null
        // result for this event.
        return null;
    }

    @NonNull
    @Override
    public String mapDeviceName(@NonNull String key) {
        return AmplitudeEvent.DefaultImpls.mapDeviceName(this, key);
    }
}
