/*
 * Represents the Ixnotor get started screen view as an AmplitudeEvent that carries a constant name
 * and no parameters.
 */
package app.analytics.screens;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;
import java.util.Map;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Ixnotor get started screen event
 */
public final class IxnotorGetStartedScreenEvent implements AmplitudeEvent {
    @NotNull
    @Override
    public String getEventName() {
        return "Ixnotor Get Started Screen Viewed";
    }

    @NotNull
    @Override
    public String mapDeviceName(@NotNull String from) {
        // Reuses the interface's default mapping, so this class defines no device-name rule of its
        // own.
        return AmplitudeEvent.DefaultImpls.mapDeviceName(this, from);
    }

    @Nullable
    @Override
    public Map<String, Object> getParameters() {
        // Returns null instead of an empty parameter map, so readers must accept null.
        return null;
    }
}
