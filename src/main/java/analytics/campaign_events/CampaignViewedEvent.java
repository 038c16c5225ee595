/*
 * Describes the "Campaign Viewed" analytics event for the AmplitudeEvent interface, carrying one
 * optional campaign name as its only parameter.
 */
package analytics.campaign_events;

import androidx.annotation.NonNull;
import annotations.Nullable;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;

public final class CampaignViewedEvent implements AmplitudeEvent {

    @Nullable
    private final String campaignName;

    public CampaignViewedEvent(@Nullable String campaignName) {
        this.campaignName = campaignName;
    }

    @Override // com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent
    @NonNull
    public String getEventName() {
        return "Campaign Viewed";
    }

    @Override // com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent
    @NonNull
    public String mapDeviceName(@NonNull String key) {
        return AmplitudeEvent.DefaultImpls.mapDeviceName(this, key);
    }

    @Override // com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent
    @NonNull
    public Map<String, Object> getParameters() {
        // Kotlin's single-pair mapOf returns a read-only singleton map that accepts a null value,
        // so the campaign_name key is always present and holds null when no name was given.
        return MapsKt.mapOf(TuplesKt.to("campaign_name", campaignName));
    }
}
