/*
 * Defines an Amplitude event for a Device that adds the given l0Code under "diagnostic_message" to
 * the base event's parameters.
 */
package diagnostics.analytics

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class AdvancedDiagnosticsCompletedEvent(
	        device: Device,
	        val l0Code: String)
    : BaseAmplitudeEvent(device) {

    override val eventName = "Advanced Diagnostics Completed"

    override val parameters: MutableMap<String, Any?>? get() {
	        // Builds on a fresh mutable copy of the base map; if the base returns null, the result
	        // is null and no key is added.
	        return super.parameters?.toMutableMap()?.also {
	            it["diagnostic_message"] = l0Code
	        }
	    }
}
