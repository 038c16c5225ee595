package app.analytics.events2;

import W4.m_2;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries only an optional order summary.
 */
public final class SkipDeliveryStartedEvent implements AmplitudeEvent {
    private static final String UI_EVENTS_ACTION = "Skip Delivery Started";

    @m_2
    private final String orderSummary;

    public SkipDeliveryStartedEvent(@m_2 final String orderSummary) {
        this.orderSummary = orderSummary;
    }

    @W4.l_2
    @Override
    public String getEventName() {
        return UI_EVENTS_ACTION;
    }

    @m_2
    @Override
    public Map<String, Object> getParameters() {
        // Without a summary this returns null, not an empty map, so callers must handle a null
        // result.
        if (orderSummary != null) {
            final Map<String, Object> parameters = new HashMap<>();
            parameters.put("order_summary", orderSummary);
            return parameters;
        }
        return null;
    }

    @W4.l_2
    @Override
    public String mapDeviceName(@W4.l_2 final String deviceName) {
        return AmplitudeEvent.DeviceNames.getDeviceNameForKey(this, deviceName);
    }
}
