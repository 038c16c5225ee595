/*
 * Reports a dashboard button click as an analytics event.
 */
package app.analytics.events2

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent

class IxnotorDashboardClickEvent(private val trackingValue: OrderStatusAction) : AmplitudeEvent {

    override val eventName = "Ixnotor Dashboard Button Clicked"

    /**
     * Builds a fresh HashMap on every read, holding only tracking_value taken from
     * trackingValueName.
     */
    override val parameters: Map<String, Any> get() {
        val map = HashMap<String, Any>()
        map["tracking_value"] = trackingValue.trackingValueName
        return map;
    }


}
