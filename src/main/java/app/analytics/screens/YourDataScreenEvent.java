/*
 * Describes the your-data screen view as an AmplitudeEvent with a fixed name and no parameters.
 */
package app.analytics.screens;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;
import java.util.Map;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class YourDataScreenEvent implements AmplitudeEvent {
    @NotNull
    @Override
    public String getEventName() {
        return "Your Data Screen Viewed";
    }

    @NotNull
    @Override
    public String mapDeviceName(@NotNull String from) {
        // Relies on AmplitudeEvent.DefaultImpls for device-name mapping, keeping it consistent
        // with the other screen events.
        return AmplitudeEvent.DefaultImpls.mapDeviceName(this, from);
    }

    @Nullable
    @Override
    public Map<String, Object> getParameters() {
        // Null signals that no parameters are attached, so consumers must handle a null map.
        return null;
    }
}
