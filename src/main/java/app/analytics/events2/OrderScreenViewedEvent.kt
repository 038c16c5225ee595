/*
 * Reports an order screen view with the base status entry and, when present, the order summary.
 */
package app.analytics.events2

import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorDetails.IxnoTor

class OrderScreenViewedEvent(
        orderStatus: IxnoTor.IxnoTorStatus,
        private val orderSummary: String?
) : OrderStatusEvent(orderStatus) {

    override val eventName = "Order Screen Viewed"

    /**
     * Copies the base map, then adds order_summary only when orderSummary is non-null, because the
     * map holds no null values.
     */
    override val parameters: Map<String, Any> get() {
        return super.parameters
                .toMutableMap()
                .also { params ->
                    orderSummary?.let { params["order_summary"] = it }
                }
    }
}
