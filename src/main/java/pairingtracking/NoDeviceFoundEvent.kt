/*
 * Analytics event named "No Device Found", sent with no parameters attached.
 */
package pairingtracking

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent

class NoDeviceFoundEvent : AmplitudeEvent {
    override val eventName = "No Device Found"
    override val parameters: Map<String, Any?>? = null
}
