/*
 * Analytics event for a click on the device set-up entry. It reports a fixed event name and no
 * parameters (null), and it hands device-name mapping to the shared default in
 * AmplitudeEvent.DefaultImpls.
 */
package analytics.events;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;

import java.util.Map;

public final class SetUpDeviceClickedEvent implements AmplitudeEvent {

    @Override
    @NotNull
    public String getEventName() {
        return "Set up your device Clicked";
    }

    @Override
    @NotNull
    public String mapDeviceName(@NotNull String deviceName) {
        return AmplitudeEvent.DefaultImpls.mapDeviceName(this, deviceName);
    }

    @Override
    @Nullable
    public Map<String, Object> getParameters() {
        return null;
    }

}
