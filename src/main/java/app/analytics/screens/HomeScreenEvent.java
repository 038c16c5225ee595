/*
 * Describes the ordinary home screen view as an AmplitudeEvent carrying just its name and no
 * parameters.
 */
package app.analytics.screens;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;
import java.util.Map;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomeScreenEvent implements AmplitudeEvent {
    @NotNull
    @Override
    public String getEventName() {
        return "Home Screen Viewed";
    }

    @NotNull
    @Override
    public String mapDeviceName(@NotNull String from) {
        // Forwards to the interface default with this event as the receiver.
        return AmplitudeEvent.DefaultImpls.mapDeviceName(this, from);
    }

    @Nullable
    @Override
    public Map<String, Object> getParameters() {
        // No parameters are attached, and null is returned instead of an empty map.
        return null;
    }
}
