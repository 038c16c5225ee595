/*
 * Fills an order-status panel from text keys. The title, description, subtitle and second
 * description are each hidden when their key is empty, while the status text is always set. The
 * buttons either open the request as ON_HOLD or report a reactivation through the listener and
 * Amplitude.
 */
package app.home.viewholder

import android.view.View
import app.analytics.events2.IxnotorDashboardClickEvent
import app.analytics.events2.OrderStatusAction
import app.ui.binding.ProgressPanelBinding
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider
import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorDetails
import com.brarera.iqos.main.fragments.nbw2_home_service.HomeSection

class OrderStatusViewHolder constructor(
        private val binding: ProgressPanelBinding,
        private val listener: HomeAdapter.HomeListener) : HomeAdapter.BaseViewHolder(binding.root) {

    fun bind(item: HomeSection.IxnoTorDetailsSection) {
        // An empty key means the field is hidden instead of showing an empty text.
        if (item.titleTextKey.isEmpty()) {
            binding.titleText.visibility = View.GONE
        } else {
            binding.titleText.setTextByKey(item.titleTextKey)
        }
        if (item.descriptionTextKey.isEmpty()) {
            binding.descriptionText.visibility = View.GONE
        } else {
            binding.descriptionText.setTextByKey(item.descriptionTextKey)
        }
        if (item.subtitleTextKey.isEmpty()) {
            binding.subtitleText.visibility = View.GONE
        } else {
            binding.subtitleText.setTextByKey(item.subtitleTextKey)
        }
        if(item.description2TextKey.isEmpty()) {
            binding.description2Text.visibility = View.GONE
        } else {
            binding.description2Text.setTextByKey(item.description2TextKey)
        }
        // The status has no empty check, so its key is applied as given.
        binding.statusText.setTextByKey(item.statusTextKey)

        binding.openRequestButton.setOnClickListener {
            // The status is fixed to ON_HOLD whatever the section holds.
            listener.onOpenRequest(IxnoTorDetails.IxnoTor.IxnoTorStatus.ON_HOLD)
        }
        binding.reactivateButton.setOnClickListener {
            // Reports the section's extras to the listener, then sends a Reactivate dashboard
            // event to Amplitude.
            listener.trackEvent(item.extras)
            AmplitudeAnalyticsProvider.getInstance().trackEvent(IxnotorDashboardClickEvent(OrderStatusAction.Reactivate))

        }
    }
}
