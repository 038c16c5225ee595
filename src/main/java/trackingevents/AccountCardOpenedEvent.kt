/*
 * Analytics event "Account Card Opened", carrying no parameters at all.
 */
package trackingevents

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent

class AccountCardOpenedEvent : AmplitudeEvent {
    override val eventName = "Account Card Opened"
    override val parameters: Map<String, Any?>? = null
}
