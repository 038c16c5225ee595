/*
 * Reports the terms of use view as an analytics event; unlike most events here, its name lacks the
 * Screen Viewed suffix.
 */
package app.analytics.screens;

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;
import java.util.Map;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TermsOfUseEvent implements AmplitudeEvent {
    @NotNull
    @Override
    public String getEventName() {
        return "Terms of Use";
    }

    @NotNull
    @Override
    public String mapDeviceName(@NotNull String from) {
        // Uses the shared default mapping from AmplitudeEvent.DefaultImpls.
        return AmplitudeEvent.DefaultImpls.mapDeviceName(this, from);
    }

    @Nullable
    @Override
    public Map<String, Object> getParameters() {
        // Returns null because no parameters accompany this event.
        return null;
    }
}
