/*
 * Immutable analytics event that records the user's terms-of-use choice; the constructor fixes the
 * choice, and getParameters turns it into a one-entry property map.
 */
package app.analytics.consent;

import org.jetbrains.annotations.NotNull;
import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;

import java.util.HashMap;
import java.util.Map;

public final class TermsOfUseConsentEvent implements AmplitudeEvent
{
	private static final String PARAM_NAME = "selected_option";
	private static final String ACCEPTED = "accept";
	private static final String DECLINED = "decline";

	private final boolean wasAccepted;

	public TermsOfUseConsentEvent(final boolean wasAccepted)
	{
		this.wasAccepted = wasAccepted;
	}

	@NotNull
	@Override
	public String getEventName()
	{
		return "Terms of Use Consent";
	}

	@NotNull
	@Override
	public Map<String, Object> getParameters()
	{
		final Map<String, Object> params = new HashMap<>();
		// true gives {selected_option=accept} and false gives {selected_option=decline}; a fresh
		// map on each call keeps a caller's edits out of later calls.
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
