/*
 * Models the more screen view as an analytics event that reports only its fixed name and sends no
 * parameters.
 */
package app.analytics.screens;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;
import java.util.Map;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Analytics event for More screen
 */

public final class MoreScreenEvent implements AmplitudeEvent {
    @NotNull
    @Override
    public String getEventName() {
        return "More Screen Viewed";
    }

    @NotNull
    @Override
    public String mapDeviceName(@NotNull String from) {
        // Forwards to the interface default, so device names map the same as for the other screen
        // events.
        return AmplitudeEvent.DefaultImpls.mapDeviceName(this, from);
    }

    @Nullable
    @Override
    public Map<String, Object> getParameters() {
        // Returns null because this event has no parameters.
        return null;
    }
}
