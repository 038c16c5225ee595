/*
 * Fragment that shows one campaign as a collapsing app bar over a RecyclerView. It builds
 * HomeCarouselItemListPresenter with itself as the screen, and from setItem the presenter calls
 * back into showItems with the texts, images and list rows. App bar offset changes reach the
 * presenter as show and setVisible calls. The offset and layout listeners are attached only
 * between onResume and onPause, and every view field is looked up in onViewCreated, which must run
 * before any of them is used.
 */
package com.brarera.iqos.main.fragments.home.home_carousel_item_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import campaign.CampaignItem
import campaign.ExpandedListItem
import com.obdefen.support.configurable.views.ConfigurableButton
import com.obdefen.support.configurable.views.ConfigurableTextView
import com.obdefen.support.configurable.views.setBackgroundColorRes
import com.obdefen.support.configurable.views.setOnClickAction
import com.obdefen.support.configurable.views.setTextColorRes
import com.obdefen.support.configurable.views.setTintColorRes
import com.google.android.material.appbar.AppBarLayout
import com.brarera.iqos.R
import com.brarera.iqos.main.fragments.BaseFragment2
import com.brarera.iqos.views.AppBarOffsetListener
import com.brarera.iqos.views.ConfigurableAppLogoView
import com.brarera.iqos.views.ThrottledClickListener

class HomeCarouselItemListFragment(
    val settings: CampaignItem,
    val itemPosition: Int
) : BaseFragment2(), CarouselItemListScreen {

    override fun getPosition(): Int {
        return itemPosition
    }

    init {
        screenName = "HOME_CAROUSEL_ITEM"
    }

    private val presenter: CarouselItemListView = HomeCarouselItemListPresenter(this)

    private lateinit var root: View
    private lateinit var actionButton: ConfigurableButton
    private lateinit var toolbarBackgroundView: ImageView
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var toolbarImageLogo: ConfigurableAppLogoView

    private lateinit var toolbarTitleView: ConfigurableTextView
    private lateinit var toolbarDescriptionView: ConfigurableTextView
    private lateinit var toolbarSwipeMoreView: ConfigurableTextView
    private lateinit var expandToolbarButton: ImageView
    private lateinit var backgroundView: ImageView
    private lateinit var collapsedButton: ImageView
    private lateinit var homeCollapsedLayout: View

    private lateinit var itemsContainer: RecyclerView

    private val adapter = HomeCarouselItemListAdapter(imageRequest)

    private val offsetListener = object : AppBarOffsetListener() {
        // Reaching the collapsed state tracks a "swipe" through presenter.show, and 800 ms later
        // sends an accessibility focus event from collapsedButton.
        override fun onCollapsed() {
            presenter.show()
            collapsedButton.postDelayed({
                collapsedButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }, 800)
        }

        override fun onOffsetActive(visible: Boolean) {
            presenter.setVisible(visible)
        }
    }

    /**
     * One-shot: on the first layout change after onResume it requests a new layout of
     * homeCollapsedLayout and unregisters itself; onPause also removes it in case it never fired.
     */
    private val layoutChangeListener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            homeCollapsedLayout.requestLayout()
            root.removeOnLayoutChangeListener(this)
        }
    }

    /**
     * Despite its name, this only expands or collapses the app bar, with or without animation.
     */
    override fun setButtonsEnabled(expand: Boolean, animate: Boolean) {
        appBarLayout.setExpanded(expand, animate)
    }

    /**
     * Called from HomeCarouselItemListPresenter.setItem. There, expand receives the expanded-text
     * light style, toolbarBackgroundPath the collapsed image URL and backgroundPath the expanded
     * image URL. expand only picks colours; it does not open the app bar.
     */
    override fun showItems(
        expand: Boolean,
        collapsedLight: Boolean,
        toolbarBackgroundPath: String,
        backgroundPath: String,
        titleKey: String?,
        descriptionKey: String?,
        buttonTextKey: String?,
        items: MutableList<ExpandedListItem>
    ) {
        adapter.setItems(items)
        toolbarTitleView.setTextSaveStyle(titleKey)
        toolbarDescriptionView.setTextSaveStyle(descriptionKey)
        // A null key hides the button, and nothing here makes it visible again.
        if (buttonTextKey == null) {
            actionButton.setVisibility(View.GONE)
        } else {
            actionButton.setTextByKey(buttonTextKey)
        }
        // Light expanded text gives light list rows, button text and collapse icon. Otherwise the
        // rows and the icon turn dark and the button keeps its layout colour.
        if (expand) {
            adapter.setExpanded(true)
            setTextColorRes(actionButton, R.color.controlLight)
            loadImage(backgroundView, backgroundPath, R.color.controlLight)
            setTintColorRes(collapsedButton, R.color.controlLight)
        } else {
            adapter.setExpanded(false)
            setTintColorRes(collapsedButton, R.color.controlDark)
            loadImage(backgroundView, backgroundPath, R.color.controlLight)
        }
        // A light collapsed style puts light description text on a controlDark toolbar, while a
        // dark style darkens every toolbar text and the expand icon. The logo uses its dark
        // variant exactly when the style is not light.
        if (collapsedLight) {
            setBackgroundColorRes(toolbarBackgroundView, R.color.controlDark)
            loadImage(toolbarBackgroundView, toolbarBackgroundPath, R.color.controlDark)
            setTextColorRes(toolbarDescriptionView, R.color.controlLight)
        } else {
            setTextColorRes(toolbarDescriptionView, R.color.controlDark)
            setTextColorRes(toolbarTitleView, R.color.controlDark)
            setTextColorRes(toolbarSwipeMoreView, R.color.controlDark)
            setTintColorRes(expandToolbarButton, R.color.controlDark)
            loadImage(toolbarBackgroundView, toolbarBackgroundPath, R.color.controlLight)
        }
        toolbarImageLogo.setDark(collapsedLight.not())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_carousel_item_list, container, false)
    }

    /**
     * expandToolbarButton collapses the app bar and collapsedButton expands it, both animated; the
     * action button goes to presenter.release, which opens the campaign link.
     */
    private fun bindActions() {
        actionButton.setOnClickAction { presenter.release() }
        expandToolbarButton.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                setButtonsEnabled(false, true)
            }
        })
        collapsedButton.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                setButtonsEnabled(true, true)
            }
        })
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
        root.removeOnLayoutChangeListener(layoutChangeListener)
        appBarLayout.removeOnOffsetChangedListener(offsetListener)
    }

    /**
     * presenter.onResume runs first, so an expanded item gets its activity callback back before
     * the listeners are attached. The immediate requestLayout is paired with the one-shot layout
     * listener.
     */
    override fun onResume() {
        super.onResume()
        presenter.onResume()
        root.addOnLayoutChangeListener(layoutChangeListener)
        homeCollapsedLayout.requestLayout()
        appBarLayout.addOnOffsetChangedListener(offsetListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        root = view
        toolbarBackgroundView = view.findViewById(R.id.toolbar_background_image)
        appBarLayout = view.findViewById(R.id.app_bar)
        toolbarTitleView = view.findViewById(R.id.toolbar_title)
        toolbarDescriptionView = view.findViewById(R.id.toolbar_description)
        toolbarSwipeMoreView = view.findViewById(R.id.view_more)
        expandToolbarButton = view.findViewById(R.id.expand_toolbar_button)
        backgroundView = view.findViewById(R.id.background_image)
        toolbarImageLogo = view.findViewById(R.id.toolbar_image)
        itemsContainer = view.findViewById(R.id.expanded_container)
        actionButton = view.findViewById(R.id.action_button)
        collapsedButton = view.findViewById(R.id.collapsed_button)
        homeCollapsedLayout = view.findViewById(R.id.home_collapse_layout)

        itemsContainer.adapter = adapter
        // Starts with the app bar expanded and without animation, before any offset listener is
        // attached.
        setButtonsEnabled(true, false)

        bindActions()

        // Must come after the view lookups above, because setItem calls back into showItems, which
        // writes to those lateinit fields.
        presenter.setItem(settings)
    }
}
