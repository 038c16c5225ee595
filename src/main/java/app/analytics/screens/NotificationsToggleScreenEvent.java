/*
 * Describes a view of the notifications toggle screen as an analytics event with a fixed name and
 * no parameters.
 */
package app.analytics.screens;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;
import java.util.Map;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NotificationsToggleScreenEvent implements AmplitudeEvent {
    @NotNull
    @Override
    public String getEventName() {
        return "Notifications toggle Screen Viewed";
    }

    @NotNull
    @Override
    public String mapDeviceName(@NotNull String from) {
        // Relies on the shared default mapping in AmplitudeEvent.DefaultImpls, passing this event
        // as the receiver.
        return AmplitudeEvent.DefaultImpls.mapDeviceName(this, from);
    }

    @Nullable
    @Override
    public Map<String, Object> getParameters() {
        // No parameters are sent, and null is returned in place of a map.
        return null;
    }
}
