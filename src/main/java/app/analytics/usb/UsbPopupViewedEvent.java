/*
 * Analytics event for viewing the USB connection system popup that sends no properties; device
 * names are mapped through the AmplitudeEvent shared default.
 */
package app.analytics.usb;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;

import java.util.Map;

public final class UsbPopupViewedEvent implements AmplitudeEvent
{
	@NotNull
	@Override
	public String getEventName()
	{
		return "USB Connection system popup Viewed";
	}

	@Override
	@Nullable
	public Map<String, Object> getParameters()
	{
		// Returns null, not an empty map, because the event carries no properties.
		return null;
	}

	@NotNull
	@Override
	public String mapDeviceName(@NotNull final String rawDeviceName)
	{
		return AmplitudeEvent.DefaultImpls.mapDeviceName(this, rawDeviceName);
	}
}
