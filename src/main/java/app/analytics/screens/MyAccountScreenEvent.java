/*
 * Reports the my-account screen view as an AmplitudeEvent with a constant name and no parameters.
 */
package app.analytics.screens;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;
import java.util.Map;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MyAccountScreenEvent implements AmplitudeEvent {
    @NotNull
    @Override
    public String getEventName() {
        return "My Account Screen Viewed";
    }

    @NotNull
    @Override
    public String mapDeviceName(@NotNull String from) {
        // Delegates device-name mapping to the interface's default implementation.
        return AmplitudeEvent.DefaultImpls.mapDeviceName(this, from);
    }

    @Nullable
    @Override
    public Map<String, Object> getParameters() {
        // Null rather than an empty map, so any consumer of the parameters must handle null.
        return null;
    }
}
