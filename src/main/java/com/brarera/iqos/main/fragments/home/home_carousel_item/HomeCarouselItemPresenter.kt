/*
 * Presenter for one home carousel campaign card. setItem keeps the CampaignItem and hands its
 * style flags, image URLs and text keys to presenter.showItem, and later analytics and the button
 * link are read from that stored item. The expanded flag is set only by setVisible and decides, in
 * onResume, whether the activity callback is reinstalled or an "impression" is tracked. onPause
 * and pressBack clear the callback, so it lasts only while the card is visible and resumed.
 */
package com.brarera.iqos.main.fragments.home.home_carousel_item

import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsTracker
import campaign.CampaignItem
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.main.analytics.firebase.events.InternalPromotionEvent
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.viewpresenter.BasePresenter
import app.ui.flow.VisibleFlag

class HomeCarouselItemPresenter(view: CarouselItemScreen) : BasePresenter<CarouselItemScreen>(view), CarouselItemView {

    /**
     * Null until setItem runs; until then trackEvent and handleTap do nothing.
     */
    private var settings: CampaignItem? = null

    private var expanded = false

    /**
     * Clears the activity callback first so it cannot fire again, then calls
     * presenter.setButtonsEnabled(true, true).
     */
    override fun pressBack() {
        setActivityCallback(null)
        presenter.setButtonsEnabled(true, true)
    }

    override fun onPause() {
        setActivityCallback(null)
    }

    override fun show() {
        trackEvent("swipe")
    }

    override fun setVisible(visible: Boolean) {
        expanded = visible
        IQOSApplication.getInstance().rxBus.post(VisibleFlag(visible))

        // While visible, a callback that ends in pressBack is installed; hiding passes null and
        // removes it.
        val callback = if (visible) Runnable { expandOnTap() } else null
        setActivityCallback(callback)
    }

    override fun setItem(settings: CampaignItem) {
        this.settings = settings

        val collapsedLight = settings.isCollapsedTextLightStyle
        val expandedLight = settings.isExpandedTextLightStyle
        // A missing image is passed on as an empty string rather than null.
        val backgroundUrl = if (settings.hasExpandedImageUrl()) settings.expandedImageUrl.imageUrl!! else ""
        val backgroundSmallUrl = if (settings.hasCollapsedImageUrl()) settings.collapsedImageUrl.imageUrl!! else ""
        val titleKey = settings.expandedTitle
        val descriptionKey = settings.expandedDescription
        val collapsedTitleKey = settings.collapsedTitle
        val collapsedDescriptionKey = settings.collapsedDescription
        val buttonTextKey = settings.expandedButtonText
        presenter.showItem(collapsedLight, expandedLight, backgroundUrl, backgroundSmallUrl,
                titleKey, descriptionKey, collapsedTitleKey, collapsedDescriptionKey, buttonTextKey)
    }

    override fun onResume() {
        // onPause cleared the callback, so an expanded card gets it back here, and an expanded
        // card tracks no impression.
        if (expanded) {
            setActivityCallback(Runnable {
                pressBack()
            })
        } else {
            // only in collapsed state here
            trackEvent("impression")
        }
    }

    override fun release() {
        withActivity {
            handleTap(it)
        }
    }

    private fun handleTap(activity: FragmentActivity) {
        // When settings or its expandedButtonLink is null, nothing happens, not even tracking.
        settings?.expandedButtonLink?.let {
            ConfigManager.getInstance().handleClick(activity, it, null)
            trackEvent("click")
        }
    }

    private fun expandOnTap() {
        pressBack()
    }

    private fun trackEvent(action: String) {
        settings?.let {
            AnalyticsTracker.getInstance().trackEvent(
                    InternalPromotionEvent(
                            presenter.position,
                            it.systemName,
                            action))
        }
    }

}
