package analytics.events;

import W4.l_2;
import W4.m_2;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;

import java.util.Map;

public final class SetUpPopUpClickedEvent implements AmplitudeEvent {

    @Override
    @l_2
    public String getEventName() {
        return "Set up your IQOS device pop up Clicked";
    }

    @Override
    @l_2
    public String mapDeviceName(@l_2 String deviceName) {
        // Delegates to DeviceNames.getDeviceNameForKey, passing this event along with the key.
        return AmplitudeEvent.DeviceNames.getDeviceNameForKey(this, deviceName);
    }

    @Override
    @m_2
    public Map<String, Object> getParameters() {
        // Null rather than an empty map; callers must allow for it.
        return null;
    }

}
