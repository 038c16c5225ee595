package app.analytics.events;

import W4.l_2;
import W4.m_2;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;

import java.util.Map;

/**
 * Stateless event whose parameter map is always null, never an empty map.
 */
public final class LinkEcommerceOpenedEvent implements AmplitudeEvent {
    @l_2
    @Override
    public String getEventName() {
        // Changing this string changes the reported name of the event.
        return "Link to Ecommerce Opened";
    }

    @l_2
    @Override
    public String mapDeviceName(@l_2 String deviceDefaultName) {
        return AmplitudeEvent.DeviceNames.getDeviceNameForKey(this, deviceDefaultName);
    }

    @m_2
    @Override
    public Map<String, Object> getParameters() {
        return null;
    }
}
