/*
 * Models the usage statistics view as an AmplitudeEvent with a fixed name and no parameters.
 */
package app.analytics.screens;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;
import java.util.Map;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UsageStatisticsViewedEvent implements AmplitudeEvent {
    @NotNull
    @Override
    public String getEventName() {
        return "Usage Statistics Viewed";
    }

    @NotNull
    @Override
    public String mapDeviceName(@NotNull String from) {
        // Passes through to the interface default, so this class adds no device-name rule.
        return AmplitudeEvent.DefaultImpls.mapDeviceName(this, from);
    }

    @Nullable
    @Override
    public Map<String, Object> getParameters() {
        // Null rather than an empty map, so any reader of the parameters must accept null.
        return null;
    }
}
