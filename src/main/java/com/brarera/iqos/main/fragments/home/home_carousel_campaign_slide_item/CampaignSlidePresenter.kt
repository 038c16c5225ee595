/*
 * Presents one campaign slide page. setItem stores the CampaignItem and pushes its collapsed and
 * expanded fields through presenter.showCampaign, and later calls read that stored item.
 * setVisible posts a VisibleFlag on the application's rxBus and hands setActivityCallback a
 * Runnable that resets the buttons; pressBack, onPause and a hidden setVisible pass null instead.
 * hide and refresh hand a link to ConfigManager.handleClick and then record a click. Before
 * setItem, the item-dependent methods do nothing or return null or false.
 */
package com.brarera.iqos.main.fragments.home.home_carousel_campaign_slide_item

import app.analytics.AnalyticsTracker
import androidx.fragment.app.FragmentActivity
import campaign.CampaignItem
import analytics.campaign_events.CampaignViewedEvent
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider
import com.brarera.iqos.main.analytics.firebase.events.InternalPromotionEvent
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.viewpresenter.BasePresenter
import app.ui.flow.VisibleFlag

class CampaignSlidePresenter(view: CampaignSlideItemScreen) :
    BasePresenter<CampaignSlideItemScreen>(view), CampaignSlideItemView {

    private var item: CampaignItem? = null
    /**
     * Last value passed to setVisible; onResume branches on it.
     */
    private var visibleToUser = false

    override fun getTitle(): String? = item?.getVideoUrl()?.getVideoUrl()
    /**
     * True only when an item is set and that item reports itself expandable.
     */
    override fun isActive(): Boolean = item?.isExpandable() == true
    override fun getSubtitle(): String? = item?.getCollapsedVideoBackground()?.getVideoUrl()

    override fun setItem(settings: CampaignItem) {
        this.item = settings
        // Each optional image is passed as null when its has check fails. For example, an item
        // without a collapsed background gives null in that slot.
        presenter.showCampaign(
            settings.getCollapsedTitle(),
            settings.getCollapsedDescription(),
            settings.getCollapsedBottomText(),
            if (settings.hasCollapsedDescriptionImage())
                settings.getCollapsedDescriptionImage().getImageUrl() else null,
            if (settings.hasCollapsedImageUrl())
                settings.getCollapsedImageUrl().getImageUrl() else null,
            settings.getActionButtonText(),
            if (settings.hasCollapsedBackground())
                settings.getCollapsedBackground().getImageUrl() else null,
            settings.isCollapsedTextLightStyle(),
            settings.isExpandedTextLightStyle(),
            if (settings.hasExpandedImageUrl())
                settings.getExpandedImageUrl().getImageUrl() else null,
            settings.getExpandedTitle(),
            settings.getExpandedButtonText(),
            settings.getExpandedListItems()
        )
    }

    override fun setVisible(isVisible: Boolean) {
        visibleToUser = isVisible
        IQOSApplication.getInstance().rxBus.post(VisibleFlag(visibleToUser))
        // Hiding passes null, which drops the reset Runnable handed over while visible.
        setActivityCallback(if (visibleToUser) Runnable { resetStateDelayed() } else null)
    }

    override fun show() {
        // Sends the "swipe" action. Only a click action can also reach Amplitude.
        trackEvent(EVENT_VIEW)
    }

    override fun hide() {
        // Uses the item's expanded button link, not the action button URL that refresh uses.
        withActivity { openMapLink(it) }
    }

    override fun refresh() {
        withActivity { openLink(it) }
    }

    override fun pressBack() {
        // Passes null to setActivityCallback first, so a reset run from that callback leaves none
        // behind.
        setActivityCallback(null)
        presenter.setButtonsEnabled(true, true)
    }

    override fun onPause() {
        setActivityCallback(null)
    }

    override fun onResume() {
        // When visible on resume, a reset for the buttons is handed over; when not visible, an
        // impression is counted instead.
        if (visibleToUser) {
            setActivityCallback(Runnable { resetStateOnResume() })
        } else {
            trackEvent(EVENT_IMPRESSION)
        }
    }

    private fun trackEvent(actionName: String) {
        // With no item set, nothing is tracked.
        item?.let {
            AnalyticsTracker.getInstance()
                .trackEvent(
                    InternalPromotionEvent(
                        presenter.position, it.getSystemName(),
                        actionName
                    )
                )
            // The internal promotion event above is sent for every action. The Amplitude
            // CampaignViewedEvent is sent only for a click on an item flagged
            // isHomePageCampaignViewed. For example, show() with such an item sends just the swipe
            // event.
            if (it.isHomePageCampaignViewed() && actionName == EVENT_CLICK) {
                AmplitudeAnalyticsProvider.getInstance()
                    .trackEvent(
                        CampaignViewedEvent(it.getCampaignName())
                    )
            }
        }
    }

    private fun openLink(hostActivity: FragmentActivity) {
        item?.let {
            val linkType = it.getExpandedActionButtonUrlType()
            val linkUrl = it.getExpandedActionButtonUrl()
            // Both the type and the URL are required. They reach handleClick as a one-entry map
            // from type to URL, and a click is tracked only when one is handled here.
            if (linkType != null && linkUrl != null) {
                ConfigManager.getInstance().handleClick(
                    getHostActivity(),
                    mapOf(linkType to linkUrl),
                    null
                )
                trackEvent(EVENT_CLICK)
            }
        }
    }

    private fun openMapLink(hostActivity: FragmentActivity) {
        item?.let {
            // A null expanded button link means no click handling and no event.
            it.getExpandedButtonLink()?.let { link ->
                ConfigManager.getInstance()
                    .handleClick(getHostActivity(), link, null)
                trackEvent(EVENT_CLICK)
            }
        }
    }

    /**
     * Resets carousel item's buttons layout to initial state.
     */
    private fun resetStateOnResume() {
        pressBack()
    }

    /**
     * Resets carousel item's buttons layout to initial state.
     */
    private fun resetStateDelayed() {
        // pressBack also sets the activity callback to null, so this callback runs at most once per
        // registration.
        pressBack()
    }

    companion object {

        /**
         * Action names sent in InternalPromotionEvent.
         */
        private const val EVENT_VIEW = "swipe"
        private const val EVENT_CLICK = "click"
        private const val EVENT_IMPRESSION = "impression"
    }
}
