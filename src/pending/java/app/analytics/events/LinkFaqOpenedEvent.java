package app.analytics.events;

import W4.l_2;
import W4.m_2;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;

import java.util.Map;

/**
 * Fixed-name event with no parameters. getParameters always returns null, so senders must accept
 * null.
 */
public final class LinkFaqOpenedEvent implements AmplitudeEvent {
    @l_2
    @Override
    public String getEventName() {
        // Changing this string changes the event name that gets reported.
        return "Link to FAQ Opened";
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
