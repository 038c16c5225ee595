/*
 * Reports a click on the order summary link; for an unlisted status, the parameter map is empty.
 */
package app.analytics.events2

import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorDetails.IxnoTor

/**
 * Sends only OrderStatusEvent's ixnotor_status parameter.
 */
class OrderSummaryLinkClickedEvent(
    status: IxnoTor.IxnoTorStatus
) : OrderStatusEvent(status) {
    override val eventName = "Order Summary Link Clicked"
}
