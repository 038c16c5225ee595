/*
 * Reports that location services were skipped; it sends no parameters.
 */
package events

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent

class LocationSkipEvent : AmplitudeEvent {
    override val eventName = "Location Services Skipped"
    override val parameters: Map<String, Any?>? = null
}
