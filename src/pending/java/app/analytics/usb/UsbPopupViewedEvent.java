package app.analytics.usb;

import W4.l_2;
import W4.m_2;
import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent;

import java.util.Map;

/**
 * Analytics event with a fixed name and no parameters.
 */
public final class UsbPopupViewedEvent implements AmplitudeEvent
{
	@l_2
	@Override
	public String getEventName()
	{
		return "USB Connection system popup Viewed";
	}

	@Override
	@m_2
	public Map<String, Object> getParameters()
	{
		// Returns null rather than an empty map, so callers must null-check.
		return null;
	}

	@l_2
	@Override
	public String mapDeviceName(@l_2 final String rawDeviceName)
	{
		return AmplitudeEvent.DeviceNames.getDeviceNameForKey(this, rawDeviceName);
	}
}
