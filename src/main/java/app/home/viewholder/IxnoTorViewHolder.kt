/*
 * Shows a paused service card. bind fills a list of service steps, adds a learn-more action, and
 * adds a reactivate action that reports the click twice: through the listener with the section's
 * extras, and as an Amplitude dashboard event. The learn-more button gets a configured
 * accessibility description only while TalkBack is on.
 */
package app.home.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.events2.IxnotorDashboardClickEvent
import app.analytics.events2.OrderStatusAction
import app.ui.binding.IxnoTorPausedBinding
import com.brarera.iqos.helpers.AccessibilityHelper
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.medialoader.image.ImageLoader
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider
import com.brarera.iqos.main.fragments.auto_delivery.get_started.adapter.StepsAdapter
import com.brarera.iqos.main.fragments.nbw2_home_service.HomeSection

class IxnoTorViewHolder constructor(
        private val binding: IxnoTorPausedBinding,
        private val s3AssetLoader: ImageLoader.S3AssetLoader,
        private val listener: HomeAdapter.HomeListener) : HomeAdapter.BaseViewHolder(binding.root) {

    fun bind(item: HomeSection.ServicesSection) {
        // The list gets a new layout manager and a new StepsAdapter on each bind, but only when
        // services is non-null.
        item.services?.let {
            binding.servicesList.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = StepsAdapter(it, s3AssetLoader)
            }
        }

        binding.learnMoreButton.setOnClickListener {
            listener.onSupportClick()
        }

        if (AccessibilityHelper.isTalkBackEnabled()) {
            // The description is set only when TalkBack is enabled at bind time.
            binding.learnMoreButton.contentDescription = ConfigManager.getInstance().getText("AUTO_DELIVERY_PAUSED_LEARN_MORE_ACCESSIBILITY")
        }

        binding.reactivateButton.setOnClickListener {
            // The listener receives the section's extras, and a Reactivate event is then sent
            // directly to Amplitude.
            listener.trackEvent(item.extras)
            AmplitudeAnalyticsProvider.getInstance().trackEvent(IxnotorDashboardClickEvent(OrderStatusAction.Reactivate))
        }
    }
}
