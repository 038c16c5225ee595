package app.analytics.events;

import W4.l_2;
import W4.m_2;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;

import java.util.Map;

/**
 * Parameterless event, so callers must handle the null returned by getParameters.
 */
public final class LinkNearestStoreOpenedEvent implements AmplitudeEvent {
    @l_2
    @Override
    public String getEventName() {
        // Changing this string changes the reported name of the event.
        return "Link to Nearest Store Opened";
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
