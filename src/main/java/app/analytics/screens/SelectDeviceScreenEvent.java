/*
 * Reports that the select-your-device screen was viewed, as an analytics event with a fixed name
 * and no parameters.
 */
package app.analytics.screens;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;
import java.util.Map;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SelectDeviceScreenEvent implements AmplitudeEvent {
    @NotNull
    @Override
    public String getEventName() {
        return "Select your device Screen Viewed";
    }

    @NotNull
    @Override
    public String mapDeviceName(@NotNull String from) {
        // Delegates to the interface's default device-name mapping with no changes.
        return AmplitudeEvent.DefaultImpls.mapDeviceName(this, from);
    }

    @Nullable
    @Override
    public Map<String, Object> getParameters() {
        // Null means no parameter map, and readers must accept that.
        return null;
    }
}
