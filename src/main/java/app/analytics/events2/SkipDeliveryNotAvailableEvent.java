/*
 * Describes the analytics event sent when skipping a delivery is not offered, with an optional
 * order summary as its only parameter. Device-name mapping is passed through to the interface's
 * default implementation.
 */
package app.analytics.events2;

import org.jetbrains.annotations.NotNull;

import org.jetbrains.annotations.Nullable;
import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;

import java.util.HashMap;
import java.util.Map;

public final class SkipDeliveryNotAvailableEvent implements AmplitudeEvent {
    private static final String UI_EVENTS_ACTION = "Skip Delivery Not Available";

    @Nullable
    private final String orderSummary;

    public SkipDeliveryNotAvailableEvent(@Nullable final String orderSummary) {
        this.orderSummary = orderSummary;
    }

    @NotNull
    @Override
    public String getEventName() {
        return UI_EVENTS_ACTION;
    }

    @Nullable
    @Override
    public Map<String, Object> getParameters() {
        // With no summary the method returns null rather than an empty map. Otherwise it builds a
        // new one-entry map on each call, so callers may modify it.
        if (orderSummary != null) {
            final Map<String, Object> parameters = new HashMap<>();
            parameters.put("order_summary", orderSummary);
            return parameters;
        }
        return null;
    }

    @NotNull
    @Override
    public String mapDeviceName(@NotNull final String deviceName) {
        return AmplitudeEvent.DefaultImpls.mapDeviceName(this, deviceName);
    }
}
