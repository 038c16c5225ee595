package app.analytics.events;

import W4.l_2;
import W4.m_2;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries the clicked device, which may be null.
 */
public final class TradeInClickedEvent implements AmplitudeEvent {

    @m_2
    private final ChargerDevice device;

    public TradeInClickedEvent(@m_2 ChargerDevice device) {
        this.device = device;
    }

    @l_2
    @Override
    public String getEventName() {
        return "Trade In Clicked";
    }

    @l_2
    @Override
    public String mapDeviceName(@l_2 String deviceDefaultName) {
        return AmplitudeEvent.DeviceNames.getDeviceNameForKey(this, deviceDefaultName);
    }

    @m_2
    public final ChargerDevice getDevice() {
        return this.device;
    }

    @m_2
    @Override
    public Map<String, Object> getParameters() {
        ChargerDevice device = this.device;
        // A null device yields null parameters, not an empty map.
        if (device != null) {
            // A fresh map per call, so one caller's edits never reach later calls.
            Map<String, Object> parameters = new HashMap<>();
            // Stores the device object itself under the key "device".
            parameters.put("device", device);
            return parameters;
        } else {
            return null;
        }
    }
}
