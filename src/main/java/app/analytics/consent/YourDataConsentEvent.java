/*
 * Immutable analytics event that holds the Your Data consent answer; it uses the same
 * selected_option key and accept or decline values as TermsOfUseConsentEvent, but keeps its own
 * copies of them.
 */
package app.analytics.consent;

import org.jetbrains.annotations.NotNull;
import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;

import java.util.HashMap;
import java.util.Map;

public final class YourDataConsentEvent implements AmplitudeEvent
{
	private static final String PARAM_NAME = "selected_option";
	private static final String ACCEPTED = "accept";
	private static final String DECLINED = "decline";

	private final boolean wasAccepted;

	public YourDataConsentEvent(final boolean wasAccepted)
	{
		this.wasAccepted = wasAccepted;
	}

	@NotNull
	@Override
	public String getEventName()
	{
		return "Your Data Consent";
	}

	@NotNull
	@Override
	public Map<String, Object> getParameters()
	{
		final Map<String, Object> params = new HashMap<>();
		// wasAccepted true yields {selected_option=accept} and false yields
		// {selected_option=decline}; the map is built new on each call.
		params.put(PARAM_NAME, wasAccepted ? ACCEPTED : DECLINED);
		return params;
	}

	@NotNull
	@Override
	public String mapDeviceName(@NotNull final String rawDeviceName)
	{
		return AmplitudeEvent.DefaultImpls.mapDeviceName(this, rawDeviceName);
	}
}
