package events;

import android.os.Bundle;

import java.util.Locale;

import com.brarera.iqos.main.analytics.firebase.events.EventPlatforms;
import com.brarera.iqos.reader.storage.wrapper.Device;

/**
 * Firebase event built from an event type constant (named after the constant) or from event
 * details (named by the details, which also give its description).
 */
public class AnalyticsEvent implements com.brarera.iqos.main.analytics.firebase.events.AnalyticsEvent {

    private final String name;
    private final String description;

    public AnalyticsEvent(Enum<?> type) {
        this.name = type.name().toLowerCase(Locale.ROOT);
        this.description = null;
    }

    public AnalyticsEvent(EventDetails details) {
        this.name = details.getName();
        this.description = details.getDescription();
    }

    @Override
    public String getPlatformName(Device.DevicePlatform devicePlatform) {
        return EventPlatforms.resolvePlatformName(this, devicePlatform);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Bundle getParameters() {
        Bundle parameters = new Bundle();
        if (description != null) {
            parameters.putString("description", description);
        }
        return parameters;
    }
}
