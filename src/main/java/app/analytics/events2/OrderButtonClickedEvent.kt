/*
 * Reports an order button click with the base ixnotor_status entry plus tracking_value.
 */
package app.analytics.events2

import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorDetails.IxnoTor

class OrderButtonClickedEvent(
        orderStatus: IxnoTor.IxnoTorStatus,
        private val trackingValue: OrderStatusAction
) : OrderStatusEvent(orderStatus) {

    override val eventName = "Order Button Clicked"

    override val parameters: Map<String, Any> get() {
        val parameters = super.parameters
        // OrderStatusEvent builds a new HashMap on each read, so this check passes and the entry
        // is added in place.
        if (parameters is HashMap) {
            parameters["tracking_value"] = trackingValue.trackingValueName
        }
        return parameters
    }
}
