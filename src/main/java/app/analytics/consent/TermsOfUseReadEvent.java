/*
 * Analytics event named Terms of Use Read that has no constructor state and sends no properties.
 */
package app.analytics.consent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;

import java.util.Map;

public final class TermsOfUseReadEvent implements AmplitudeEvent
{

	@NotNull
	@Override
	public String getEventName()
	{
		return "Terms of Use Read";
	}

	@Nullable
	@Override
	public Map<String, Object> getParameters()
	{
		// Null instead of an empty map, which the @Nullable contract permits.
		return null;
	}

	@NotNull
	@Override
	public String mapDeviceName(@NotNull final String rawDeviceName)
	{
		return AmplitudeEvent.DefaultImpls.mapDeviceName(this, rawDeviceName);
	}
}
