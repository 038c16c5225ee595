/*
 * Describes the analytics event sent when a skip-delivery request finishes, carrying whether it
 * succeeded plus an optional message and order summary. getParameters builds a new map on every
 * call, and device-name mapping is passed to the interface's default implementation.
 */
package app.analytics.events2;

import org.jetbrains.annotations.NotNull;

import org.jetbrains.annotations.Nullable;
import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;

import java.util.HashMap;
import java.util.Map;

public final class SkipDeliveryCompletedEvent implements AmplitudeEvent {
    private static final String UI_EVENTS_ACTION = "Skip Delivery Completed";

    private final boolean success;

    @Nullable
    private final String message;

    @Nullable
    private final String orderSummary;

    /**
     * The errorMessage argument is stored as message. Either string may be null and is then left
     * out of the parameters.
     */
    public SkipDeliveryCompletedEvent(boolean success, @Nullable final String errorMessage, @Nullable final String orderSummary) {
        this.success = success;
        this.message = errorMessage;
        this.orderSummary = orderSummary;
    }

    @NotNull
    @Override
    public String getEventName() {
        return UI_EVENTS_ACTION;
    }

    @NotNull
    @Override
    public Map<String, Object> getParameters() {
        final Map<String, Object> parameters = new HashMap<>();

        if (message != null) {
            parameters.put("message", message);
        }
        if (orderSummary != null) {
            parameters.put("order_summary", orderSummary);
        }
        // Always added, as "true" or "false", so the returned map is never empty even when both
        // strings are null.
        parameters.put("success", String.valueOf(success));

        return parameters;
    }

    @NotNull
    @Override
    public String mapDeviceName(@NotNull final String key) {
        return AmplitudeEvent.DefaultImpls.mapDeviceName(this, key);
    }
}
