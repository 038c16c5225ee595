/*
 * Defines an Amplitude event for the given Device with a fixed event name and the parameters
 * inherited unchanged from the base event.
 */
package diagnostics.analytics

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class AdvancedDiagnosticsAutoStartedEvent(
	        device: Device
) : BaseAmplitudeEvent(device) {

    override val eventName = "Advanced Diagnostics Auto Diagnostics Started"
}
