/*
 * Describes the "Inbox Action button clicked" analytics event; its parameter map is built per call
 * and leaves the campaign name out entirely when it is null.
 */
package analytics.campaign_events;

import androidx.annotation.NonNull;
import annotations.Nullable;

import java.util.HashMap;
import java.util.Map;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;

public final class InboxActionButtonEvent implements AmplitudeEvent {

    @Nullable
    private final String campaignName;

    public InboxActionButtonEvent(@Nullable String campaignName) {
        this.campaignName = campaignName;
    }

    @Override // com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent
    @NonNull
    public String getEventName() {
        return "Inbox Action button clicked";
    }

    @Override // com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent
    @NonNull
    public String mapDeviceName(@NonNull String key) {
        return AmplitudeEvent.DefaultImpls.mapDeviceName(this, key);
    }

    @Override // com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent
    @NonNull
    public Map<String, Object> getParameters() {
        // A fresh HashMap on each call means a null campaignName gives an empty map rather than a
        // null-valued key, e.g. new InboxActionButtonEvent(null).getParameters() yields {} while a
        // name "X" yields {campaign_name=X}.
        HashMap parameters = new HashMap();
        String name = this.campaignName;
        if (name != null) {
            parameters.put("campaign_name", name);
        }
        return parameters;
    }
}
