/*
 * Analytics event for a click on the device set-up pop-up. getEventName returns a constant label,
 * and getParameters returns null, so the event carries no properties. mapDeviceName forwards to
 * AmplitudeEvent.DefaultImpls.
 */
package analytics.events;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;

import java.util.Map;

public final class SetUpPopUpClickedEvent implements AmplitudeEvent {

    @Override
    @NotNull
    public String getEventName() {
        return "Set up your IQOS device pop up Clicked";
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
