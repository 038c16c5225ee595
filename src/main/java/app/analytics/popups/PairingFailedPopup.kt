/*
 * Analytics event for viewing the pairing-failed popup, sent by name with null parameters.
 */
package app.analytics.popups

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent

class PairingFailedPopup : AmplitudeEvent {
    override val eventName = "Pairing Failed Popup Viewed"
    override val parameters: Map<String, Any?>? = null
}
