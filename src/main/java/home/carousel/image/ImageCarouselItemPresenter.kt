/*
 * Maps a CampaignItem to display values for the image carousel page and records impressions and
 * clicks. onAction stores the item and calls showCarouselItem with the collapsed title as
 * description. A missing background URL or button text becomes an empty string, and a missing icon
 * URL becomes null. onResume then logs an impression, and onDestroy, triggered by the action
 * button, opens the expanded link and logs a click.
 */
package home.carousel.image

import app.analytics.AnalyticsTracker
import campaign.CampaignItem
import analytics.campaign_events.NeonCampaignViewedEvent
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider
import com.brarera.iqos.main.analytics.firebase.events.InternalPromotionEvent
import com.brarera.iqos.viewpresenter.BasePresenter

class ImageCarouselItemPresenter(view: ActivationView) : BasePresenter<ActivationView>(view),
        ScreenPresenter {

    private var settings : CampaignItem? = null

    override fun onAction(settings: CampaignItem) {
        this.settings = settings
        presenter.showCarouselItem(settings.isCollapsedTextLightStyle,
                if (settings.hasCollapsedImageUrl()) settings.collapsedImageUrl.imageUrl else "",
                settings.collapsedTitle,
                settings.actionButtonText ?: "",
                if (settings.hasCollapsedIconImageUrl()) settings.collapsedIconImageUrl.imageUrl else null)
    }

    override fun onResume() {
        trackEvent("impression")
    }

    override fun onPause() {
        setActivityCallback(null)
    }

    /**
     * Only requires stored settings: expandedButtonLink goes to handleClick as it is, and a click
     * is tracked whenever settings exist.
     */
    override fun onDestroy() {
        withActivity { activity ->
            settings?.let {
                ConfigManager.getInstance().handleClick(activity, it.expandedButtonLink, null)
                trackEvent("click")
            }
        }
    }

    private fun trackEvent(action: String){
        settings?.let {
            AnalyticsTracker.getInstance().trackEvent(
                    InternalPromotionEvent(presenter.getState(),
                            it.systemName,
                            action))
            // Clicks also send NeonCampaignViewedEvent to the second analytics provider.
            if(action == "click"){
                AmplitudeAnalyticsProvider.getInstance().trackEvent(NeonCampaignViewedEvent())
            }
        }
    }
}
