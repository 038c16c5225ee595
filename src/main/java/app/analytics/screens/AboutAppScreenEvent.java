/*
 * Describes the about-the-app screen view as an analytics event with a fixed name and no
 * parameters, through the AmplitudeEvent interface.
 */
package app.analytics.screens;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;
import java.util.Map;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AboutAppScreenEvent implements AmplitudeEvent {
    @NotNull
    @Override
    public String getEventName() {
        return "About the App Screen Viewed";
    }

    @NotNull
    @Override
    public String mapDeviceName(@NotNull String from) {
        // Delegates to the interface's shared default implementation, so this event adds no
        // device-name rule of its own.
        return AmplitudeEvent.DefaultImpls.mapDeviceName(this, from);
    }

    @Nullable
    @Override
    public Map<String, Object> getParameters() {
        // Null, not an empty map, so any reader of the parameters must accept null.
        return null;
    }
}
