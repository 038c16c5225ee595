/*
 * Shows the active delivery: a header from a text key, then the title, subtitle and progress value
 * copied from activeDeliveryData. The details button opens the request with status ACTIVE.
 */
package app.home.viewholder

import app.ui.binding.ProgressDetailBinding
import com.brarera.iqos.main.fragments.nbw2_home_service.HomeSection
import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorDetails

class ProgressViewHolder constructor(
        private val binding: ProgressDetailBinding,
        private val listener: HomeAdapter.HomeListener) : HomeAdapter.BaseViewHolder(binding.root) {

    fun bind(item: HomeSection.IxnoTorSection) {
        binding.headerText.setTextByKey(item.titleTextKey)
        // Within run, subtitle, title and progress are read from activeDeliveryData.
        item.activeDeliveryData.run {
            binding.deliverySubtitleText.text = subtitle
            binding.deliveryTitleText.text = title
            binding.deliveryProgress.progress = progress
        }
        binding.detailsButton.setOnClickListener {
            listener.onOpenRequest(IxnoTorDetails.IxnoTor.IxnoTorStatus.ACTIVE)
        }
    }
}
