/*
 * Models the inbox view as an analytics event with a fixed name and no parameters, unlike the
 * message-opened event, which carries parameters.
 */
package app.analytics.screens;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;
import java.util.Map;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InboxViewedEvent implements AmplitudeEvent {
    @NotNull
    @Override
    public String getEventName() {
        return "Inbox Viewed";
    }

    @NotNull
    @Override
    public String mapDeviceName(@NotNull String from) {
        // Delegates to the interface default for device-name mapping.
        return AmplitudeEvent.DefaultImpls.mapDeviceName(this, from);
    }

    @Nullable
    @Override
    public Map<String, Object> getParameters() {
        // Null means this event sends nothing but its name.
        return null;
    }
}
