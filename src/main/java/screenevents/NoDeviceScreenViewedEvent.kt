/*
 * Analytics event "No Device Screen Viewed", sent with no device and no parameters.
 */
package screenevents

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent

class NoDeviceScreenViewedEvent : AmplitudeEvent {
    override val eventName = "No Device Screen Viewed"
    override val parameters: Map<String, Any?>? = null
}
