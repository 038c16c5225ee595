package app.analytics.events2;

import W4.m_2;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;

import java.util.Map;

/**
 * Event with a fixed name and no properties. getParameters returns null rather than an empty map,
 * so callers must accept null.
 */
public final class IxnotorBannerClickedEvent implements AmplitudeEvent {

    private static final String UI_EVENTS_ACTION = "Ixnotor Banner Clicked";

    @W4.l_2
    @Override
    public String getEventName() {
        return UI_EVENTS_ACTION;
    }

    @m_2
    @Override
    public Map<String, Object> getParameters() {
        return null;
    }

    @W4.l_2
    @Override
    public String mapDeviceName(@W4.l_2 final String deviceName) {
        return AmplitudeEvent.DeviceNames.getDeviceNameForKey(this, deviceName);
    }
}
