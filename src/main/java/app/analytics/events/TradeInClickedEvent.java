/*
 * Analytics event for a trade-in click that may carry a charger device. The device passed to the
 * constructor is kept in a final field and, when present, becomes the single "device" entry of the
 * parameter map; when it is absent, the parameters are null.
 */
package app.analytics.events;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

import java.util.HashMap;
import java.util.Map;

public final class TradeInClickedEvent implements AmplitudeEvent {

    @Nullable
    private final ChargerDevice device;

    public TradeInClickedEvent(@Nullable ChargerDevice device) {
        this.device = device;
    }

    @NotNull
    @Override
    public String getEventName() {
        return "Trade In Clicked";
    }

    @NotNull
    @Override
    public String mapDeviceName(@NotNull String deviceDefaultName) {
        return AmplitudeEvent.DefaultImpls.mapDeviceName(this, deviceDefaultName);
    }

    @Nullable
    public final ChargerDevice getDevice() {
        return this.device;
    }

    @Nullable
    @Override
    public Map<String, Object> getParameters() {
        // Reads the field into a local once, so the null check and the put both use the same
        // reference.
        ChargerDevice device = this.device;
        if (device != null) {
            // A new map is built on every call, so a caller that changes the result does not
            // affect later calls.
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("device", device);
            return parameters;
        } else {
            // With no device, the result is null rather than an empty map.
            return null;
        }
    }
}
