/*
 * Turns a CampaignItem into display values for the video carousel page and records impressions and
 * clicks for it. update stores the item and pushes its fields to showCarouselItem, replacing a
 * missing image URL, button text or video URL with an empty string. Later calls to onResume and
 * release depend on that stored item, and without it they send nothing.
 */
package app.presenter

import amplitudeevents.VideoCarouselClickEvent
import app.analytics.AnalyticsTracker
import campaign.CampaignItem
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider
import com.brarera.iqos.main.analytics.firebase.events.InternalPromotionEvent
import com.brarera.iqos.viewpresenter.BasePresenter

class VideoCarouselItemPresenter(view: DeviceInfoView) : BasePresenter<DeviceInfoView>(view),
        ScreenLifecycle {

    private var settings : CampaignItem? = null

    override fun update(settings: CampaignItem) {
        this.settings = settings
        presenter.showCarouselItem(settings.isCollapsedTextLightStyle,
                if (settings.hasCollapsedImageUrl()) settings.collapsedImageUrl.imageUrl else "",
                settings.collapsedDescription,
                settings.actionButtonText ?: "",
                if (settings.hasVideoUrl()) settings.videoUrl.videoUrl else "")
    }

    override fun onResume() {
        trackEvent("impression")
    }

    override fun onPause() {
        // onPause and pressBack both clear the activity callback through the base class.
        setActivityCallback(null)
    }

    override fun pressBack() {
        setActivityCallback(null)
    }

    /**
     * Bound to the action button. It does nothing until update has stored settings, or when
     * expandedButtonLink is null. Otherwise it passes the link to ConfigManager.handleClick and
     * tracks a click, all inside the base class's withActivity block.
     */
    override fun release() {
        withActivity { activity ->
            settings?.let {settingValue ->
                settingValue.expandedButtonLink?.let {
                    ConfigManager.getInstance().handleClick(activity,it,null)
                    trackEvent("click")
                }
            }
        }
    }

    private fun trackEvent(action: String){
        settings?.let {
            AnalyticsTracker.getInstance().trackEvent(
                    InternalPromotionEvent(presenter.getState(),
                            it.systemName,
                            action))
            // A click is also sent as VideoCarouselClickEvent to the second analytics provider,
            // while impressions go only to AnalyticsTracker.
            if(action == "click"){
                AmplitudeAnalyticsProvider.getInstance().trackEvent(VideoCarouselClickEvent())
            }
        }
    }
}
