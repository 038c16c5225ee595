/*
 * Presenter behind HomeCarouselItemListFragment. setItem keeps the CampaignItem, prepends its
 * expanded title to the campaign's expanded list, and passes the collapsed texts, both image URLs
 * and the list to presenter.showItems. setVisible stores its flag as expanded, posts a VisibleFlag
 * on the application rxBus, and installs or clears an activity callback. onResume and onPause
 * restore and clear that callback. The swipe, impression and click events all carry
 * presenter.position and the campaign's systemName.
 */
package com.brarera.iqos.main.fragments.home.home_carousel_item_list

import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsTracker
import app.ui.flow.VisibleFlag
import campaign.CampaignItem
import campaign.ExpandedListItem
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.main.analytics.firebase.events.InternalPromotionEvent
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.viewpresenter.BasePresenter

class HomeCarouselItemListPresenter(view: CarouselItemListScreen) : BasePresenter<CarouselItemListScreen>(view), CarouselItemListView {

    private var settings: CampaignItem? = null

    private var expanded = false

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
        // isExpanded() equals visible here, since expanded was set on the line before.
        IQOSApplication.getInstance().rxBus.post(VisibleFlag(isExpanded()))

        // While visible, the activity callback re-expands through pressBack. Hiding clears it.
        val callback = if (visible) Runnable { expandOnToggle() } else null
        setActivityCallback(callback)
    }

    override fun setItem(settings: CampaignItem) {
        this.settings = settings
        // the expanded title is shown as the first entry of the list
        val listItems = settings.expandedListItems.apply {
            add(0, ExpandedListItem(title = settings.expandedTitle))
        }
        val collapsedLight = settings.isCollapsedTextLightStyle
        val expandedLight = settings.isExpandedTextLightStyle
        val backgroundUrl = if (settings.hasExpandedImageUrl()) settings.expandedImageUrl.imageUrl!! else ""
        val backgroundSmallUrl = if (settings.hasCollapsedImageUrl()) settings.collapsedImageUrl.imageUrl!! else ""
        val titleKey = settings.collapsedTitle
        val descriptionKey = settings.collapsedDescription
        val buttonTextKey = settings.expandedButtonText
        // The arguments follow the fragment's parameter order: expanded style first, then
        // collapsed style, then the collapsed image for the toolbar and the expanded image for the
        // background.
        presenter.showItems(expandedLight, collapsedLight, backgroundSmallUrl, backgroundUrl,
                titleKey, descriptionKey, buttonTextKey, listItems)
    }

    override fun onResume() {
        // onPause cleared the callback, so it is reinstalled here for an expanded item; only a
        // collapsed item counts an impression.
        if (isExpanded()) {
            setActivityCallback(Runnable {
                expandOnResume()
            })
        } else {
            trackEvent("impression")
        }
    }

    override fun release() {
        withActivity {
            handleTap(it)
        }
    }

    private fun handleTap(activity: FragmentActivity) {
        settings?.expandedButtonLink?.let {
            // The link is opened with hostActivity, not with the activity that withActivity passes
            // in, and a click is tracked only when a link exists.
            ConfigManager.getInstance().handleClick(hostActivity, it, null)
            trackEvent("click")
        }
    }

    private fun expandOnResume() {
        pressBack()
    }

    private fun expandOnToggle() {
        pressBack()
    }

    fun isExpanded(): Boolean {
        return expanded
    }

    private fun trackEvent(action: String) {
        settings?.let {
            AnalyticsTracker.getInstance().trackEvent(InternalPromotionEvent(
                            presenter.position,
                            it.systemName,
                            action))
        }
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

}
