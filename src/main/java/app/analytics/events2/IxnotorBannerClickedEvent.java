/*
 * Describes a parameterless analytics event with a fixed name and no fields. Device-name mapping
 * goes to the interface's default implementation.
 */
package app.analytics.events2;

import org.jetbrains.annotations.NotNull;

import org.jetbrains.annotations.Nullable;
import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;

import java.util.Map;

public final class IxnotorBannerClickedEvent implements AmplitudeEvent {

    private static final String UI_EVENTS_ACTION = "Ixnotor Banner Clicked";

    @NotNull
    @Override
    public String getEventName() {
        return UI_EVENTS_ACTION;
    }

    @Nullable
    @Override
    public Map<String, Object> getParameters() {
        // Null, not an empty map, marks that this event carries no parameters.
        return null;
    }

    @NotNull
    @Override
    public String mapDeviceName(@NotNull final String deviceName) {
        return AmplitudeEvent.DefaultImpls.mapDeviceName(this, deviceName);
    }
}
