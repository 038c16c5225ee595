package app.analytics.events2;

import W4.m_2;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the outcome of Skip Delivery. The constructor's errorMessage is stored and sent under
 * the "message" key.
 */
public final class SkipDeliveryCompletedEvent implements AmplitudeEvent {
    private static final String UI_EVENTS_ACTION = "Skip Delivery Completed";

    private final boolean success;

    @m_2
    private final String message;

    @m_2
    private final String orderSummary;

    public SkipDeliveryCompletedEvent(boolean success, @m_2 final String errorMessage, @m_2 final String orderSummary) {
        this.success = success;
        this.message = errorMessage;
        this.orderSummary = orderSummary;
    }

    @W4.l_2
    @Override
    public String getEventName() {
        return UI_EVENTS_ACTION;
    }

    @W4.l_2
    @Override
    public Map<String, Object> getParameters() {
        final Map<String, Object> parameters = new HashMap<>();

        // A null message or summary is left out of the map rather than put in as a null value.
        if (message != null) {
            parameters.put("message", message);
        }
        if (orderSummary != null) {
            parameters.put("order_summary", orderSummary);
        }
        // Always present, as the string "true" or "false" rather than a Boolean.
        parameters.put("success", String.valueOf(success));

        return parameters;
    }

    @W4.l_2
    @Override
    public String mapDeviceName(@W4.l_2 final String key) {
        return AmplitudeEvent.DeviceNames.getDeviceNameForKey(this, key);
    }
}
