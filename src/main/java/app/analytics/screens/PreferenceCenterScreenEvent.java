/*
 * Represents the preference center screen view as an AmplitudeEvent whose name is constant and
 * which carries no parameters.
 */
package app.analytics.screens;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;
import java.util.Map;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PreferenceCenterScreenEvent implements AmplitudeEvent {
    @NotNull
    @Override
    public String getEventName() {
        return "Preference center Screen Viewed";
    }

    @NotNull
    @Override
    public String mapDeviceName(@NotNull String from) {
        // Passes through to the interface default for mapping device names.
        return AmplitudeEvent.DefaultImpls.mapDeviceName(this, from);
    }

    @Nullable
    @Override
    public Map<String, Object> getParameters() {
        // Returns null, so the event is sent with its name alone.
        return null;
    }
}
