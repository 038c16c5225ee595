/*
 * Card for a pending payment. One button opens the request with status PAYMENT_PENDING, and the
 * other reports the section's extras to the listener and sends a CheckOrderStatus event to
 * Amplitude.
 */
package app.home.viewholder

import app.analytics.events2.IxnotorDashboardClickEvent
import app.analytics.events2.OrderStatusAction
import app.ui.binding.PaymentPendingBinding
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider
import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorDetails
import com.brarera.iqos.main.fragments.nbw2_home_service.HomeSection

class PaymentPendingViewHolder constructor(
        private val binding: PaymentPendingBinding,
        private val listener: HomeAdapter.HomeListener) : HomeAdapter.BaseViewHolder(binding.root) {

    fun bind(item: HomeSection.IxnoTorAccountSection) {
        binding.openRequestButton.setOnClickListener {
            // The status is fixed here rather than read from the section.
            listener.onOpenRequest(IxnoTorDetails.IxnoTor.IxnoTorStatus.PAYMENT_PENDING)
        }
        binding.checkOrderStatusButton.setOnClickListener {
            listener.trackEvent(item.extras)
            AmplitudeAnalyticsProvider.getInstance().trackEvent(IxnotorDashboardClickEvent(OrderStatusAction.CheckOrderStatus))
        }
    }
}
