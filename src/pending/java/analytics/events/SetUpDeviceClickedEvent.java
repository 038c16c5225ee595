package analytics.events;

import W4.l_2;
import W4.m_2;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;

import java.util.Map;

/**
 * Stateless event; every instance reports the same name.
 */
public final class SetUpDeviceClickedEvent implements AmplitudeEvent {

    @Override
    @l_2
    public String getEventName() {
        return "Set up your device Clicked";
    }

    @Override
    @l_2
    public String mapDeviceName(@l_2 String deviceName) {
        return AmplitudeEvent.DeviceNames.getDeviceNameForKey(this, deviceName);
    }

    @Override
    @m_2
    public Map<String, Object> getParameters() {
        return null;
    }

}
