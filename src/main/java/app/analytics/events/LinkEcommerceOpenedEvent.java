/*
 * Analytics event with a fixed name and no properties: it returns its name, hands device-name
 * mapping to the interface's shared default, and supplies no parameter map.
 */
package app.analytics.events;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;

import java.util.Map;

public final class LinkEcommerceOpenedEvent implements AmplitudeEvent {
    @NotNull
    @Override
    public String getEventName() {
        return "Link to Ecommerce Opened";
    }

    @NotNull
    @Override
    public String mapDeviceName(@NotNull String deviceDefaultName) {
        // Passes this event along to the interface's default mapping, so this class applies the
        // same device renaming as that shared code.
        return AmplitudeEvent.DefaultImpls.mapDeviceName(this, deviceDefaultName);
    }

    @Nullable
    @Override
    public Map<String, Object> getParameters() {
        // Returns null rather than an empty map, so any reader of the parameters must handle a
        // missing map.
        return null;
    }
}
