package app.analytics.events;

import W4.l_2;
import W4.m_2;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;

import java.util.Map;

/**
 * Carries no data: getParameters always returns null rather than an empty map.
 */
public final class LinkIqosClubOpenedEvent implements AmplitudeEvent {
    @l_2
    @Override
    public String getEventName() {
        // Changing this string changes the name under which the event is reported.
        return "Link IQOS Club Opened";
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
