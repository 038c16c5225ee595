/*
 * Analytics event for viewing the set-up-new-device popup, sent by name with null parameters.
 */
package app.analytics.popups

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent

class SetupNewDevicePopup : AmplitudeEvent {
    override val eventName = "Set Up New Device Popup Viewed"
    override val parameters: Map<String, Any?>? = null
}
