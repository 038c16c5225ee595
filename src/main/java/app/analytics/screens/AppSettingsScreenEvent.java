/*
 * Models the app settings screen view as an analytics event whose name never changes and which
 * carries no parameters.
 */
package app.analytics.screens;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;
import java.util.Map;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppSettingsScreenEvent implements AmplitudeEvent {
    @NotNull
    @Override
    public String getEventName() {
        return "App Settings Screen Viewed";
    }

    @NotNull
    @Override
    public String mapDeviceName(@NotNull String from) {
        // Delegates to AmplitudeEvent.DefaultImpls, so any change to device-name mapping belongs
        // there rather than here.
        return AmplitudeEvent.DefaultImpls.mapDeviceName(this, from);
    }

    @Nullable
    @Override
    public Map<String, Object> getParameters() {
        // Null marks the absence of parameters, so callers must handle a null map.
        return null;
    }
}
