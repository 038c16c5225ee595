/*
 * Base class for order analytics events that share one ixnotor_status parameter, taken from the
 * order's status; subclasses supply eventName and may extend the returned map.
 */
package app.analytics.events2

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent
import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorDetails.IxnoTor

abstract class OrderStatusEvent(private val orderStatus: IxnoTor.IxnoTorStatus) : AmplitudeEvent {

    /**
     * A new HashMap is returned on each read, and OrderButtonClickedEvent adds its entry to it
     * directly.
     */
    override val parameters: Map<String, Any> get() {
        val map = HashMap<String, Any>()

        // Unlisted statuses add no ixnotor_status, so the map may be empty.
        when (orderStatus) {
            IxnoTor.IxnoTorStatus.ACTIVE -> map["ixnotor_status"] = "Active"
            IxnoTor.IxnoTorStatus.ON_HOLD -> map["ixnotor_status"] = "On hold"
            IxnoTor.IxnoTorStatus.PAYMENT_PENDING -> map["ixnotor_status"] = "Payment Pending"
            // INACTIVE is reported as Paused.
            IxnoTor.IxnoTorStatus.INACTIVE -> map["ixnotor_status"] = "Paused"
            else -> {}
        }

        return map
    }
}
