/*
 * Reports that location services were enabled; it sends no parameters.
 */
package events

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent

class LocationEnableEvent : AmplitudeEvent {
    override val eventName = "Location Services Enabled"
    override val parameters: Map<String, Any?>? = null
}
