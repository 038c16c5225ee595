/*
 * Renders one default home carousel page: a collapsible toolbar with title, description and
 * background, above an expanded area with its own title, description, background and action
 * button. HomeCarouselItemPresenter drives the page. onViewCreated binds every view, starts the
 * app bar expanded and then calls presenter.setItem. showItem, getPosition and setButtonsEnabled
 * are the CarouselItemScreen overrides open to the presenter. The layout-change and offset
 * listeners are attached in onResume and removed in onPause, so app bar movement reaches the
 * presenter only while the page is resumed.
 */
package com.brarera.iqos.main.fragments.home.home_carousel_item

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import campaign.CampaignItem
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

class CarouselItemFragment(
    val settings: CampaignItem,
    val itemPosition: Int
) : BaseFragment2(), CarouselItemScreen {
    /**
     * Created together with the fragment, before any view exists, so views must not be touched
     * through it until onViewCreated has assigned them.
     */
    private val presenter = HomeCarouselItemPresenter(this)
    /**
     * Every lateinit view below is assigned in onViewCreated; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var root: View
    private lateinit var toolbarTitleView: ConfigurableTextView
    private lateinit var toolbarDescriptionView: ConfigurableTextView
    private lateinit var toolbarSwipeMoreView: ConfigurableTextView
    private lateinit var toolbarBackgroundView: ImageView
    private lateinit var toolbarImageLogo: ConfigurableAppLogoView
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var titleView: ConfigurableTextView
    private lateinit var descriptionView: ConfigurableTextView
    private lateinit var actionButton: ConfigurableButton
    private lateinit var backgroundView: ImageView
    private lateinit var expandToolbarButton: ImageView
    private lateinit var collapseToolbarButton: ImageView
    private lateinit var expandedLayout: View
    private lateinit var homeCollapsedLayout: View
    /**
     * One-shot: on the first layout change of root after onResume, it requests a new layout of the
     * collapsed toolbar layout and then unregisters itself.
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
            // Removing the listener here stops it from firing on every later layout pass. onPause
            // removes it too, in case it never fired.
            root.removeOnLayoutChangeListener(this)
        }
    }

    /**
     * Turns app bar offset changes into presenter calls while the listener is attached in the
     * resumed state.
     */
    private val offsetChangedListener: AppBarOffsetListener = object : AppBarOffsetListener() {
        override fun onCollapsed() {
            presenter.show()
            // After 800 ms, sends a focus accessibility event from the collapse button, pointing
            // accessibility services at it once the app bar has collapsed.
            collapseToolbarButton.postDelayed({
                collapseToolbarButton.sendAccessibilityEvent(
                    AccessibilityEvent.TYPE_VIEW_FOCUSED
                )
            }, 800)
        }

        override fun onOffsetActive(isActive: Boolean) {
            // Forwards the listener's active flag as the presenter's visibility.
            presenter.setVisible(isActive)
        }
    }

    init {
        screenName = "HOME_CAROUSEL_ITEM"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.hp_2_carousel_item, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        root = view
        toolbarBackgroundView = view.findViewById(R.id.toolbar_background_view)
        appBarLayout = view.findViewById(R.id.app_bar_layout)
        toolbarTitleView = view.findViewById(R.id.toolbar_title_view)
        toolbarDescriptionView = view.findViewById(R.id.toolbar_description_view)
        toolbarSwipeMoreView = view.findViewById(R.id.toolbar_swipe_more)
        expandToolbarButton = view.findViewById(R.id.expand_toolbar_button)
        collapseToolbarButton = view.findViewById(R.id.collapse_toolbar_button)
        titleView = view.findViewById(R.id.title_view)
        descriptionView = view.findViewById(R.id.description_view)
        actionButton = view.findViewById(R.id.action_button)
        backgroundView = view.findViewById(R.id.background_view)
        toolbarImageLogo = view.findViewById(R.id.toolbarImageLogo)

        // Starts with the app bar expanded, without animation.
        setButtonsEnabled(true, false)

        expandedLayout = view.findViewById(R.id.carousel_item_expanded_layout)
        homeCollapsedLayout = view.findViewById(R.id.home_carousel_toolbar_layout)

        setupClickListeners()

        // Called last, after every lateinit view is assigned, because showItem reads them.
        presenter.setItem(settings)
    }

    override fun onPause() {
        super.onPause()
        // The presenter is paused first, then the listeners are removed so that no offset events
        // arrive while paused.
        presenter.onPause()
        root.removeOnLayoutChangeListener(layoutChangeListener)
        appBarLayout.removeOnOffsetChangedListener(offsetChangedListener)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
        // Re-arms the one-shot layout listener on every resume, in addition to the immediate
        // requestLayout below.
        root.addOnLayoutChangeListener(layoutChangeListener)
        homeCollapsedLayout.requestLayout()
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener)
    }

    /**
     * The page index that HomePagerAdapter passed at construction.
     */
    override fun getPosition(): Int = itemPosition

    /**
     * Only moves the AppBarLayout: true expands it and false collapses it. No button's enabled
     * state changes.
     */
    override fun setButtonsEnabled(expanded: Boolean, animate: Boolean) =
        appBarLayout.setExpanded(expanded, animate)

    private fun setupClickListeners() {
        actionButton.setOnClickAction {
            handleActionButtonClick()
        }

        expandToolbarButton.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // The expand button collapses the app bar, with animation.
                setButtonsEnabled(false, true)
            }
        })

        collapseToolbarButton.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // The collapse button expands the app bar again, with animation.
                setButtonsEnabled(true, true)
            }
        })
    }

    /**
     * The whole action is left to presenter.release.
     */
    private fun handleActionButtonClick() = presenter.release()

    override fun showItem(
        isCollapsedLayoutDark: Boolean,
        isExpandedLayoutDark: Boolean,
        toolbarBackgroundPath: String,
        backgroundPath: String,
        toolbarTitle: String,
        toolbarDescription: String,
        title: String,
        description: String,
        actionButtonText: String
    ) {
        toolbarTitleView.setTextByKey(toolbarTitle)
        toolbarDescriptionView.setTextByKey(toolbarDescription)
        titleView.setTextByKey(title)
        descriptionView.setTextByKey(description)
        actionButton.setTextByKey(actionButtonText)

        // The two flags read in opposite directions: a dark collapsed layout gets black text and
        // tint, while a dark expanded layout gets white text.
        if (isCollapsedLayoutDark) {
            setTextColorRes(toolbarTitleView, R.color.black)
            setTextColorRes(toolbarSwipeMoreView, R.color.black)
            setTintColorRes(expandToolbarButton, R.color.black)
            loadImage(
                toolbarBackgroundView,
                toolbarBackgroundPath,
                R.color.white
            )
        } else {
            // When not dark, the toolbar background is first set to black and then loaded with
            // black as the color argument. Title, swipe-more text and expand tint keep their
            // layout values.
            setBackgroundColorRes(toolbarBackgroundView, R.color.black)
            loadImage(
                toolbarBackgroundView,
                toolbarBackgroundPath,
                R.color.black
            )
        }
        // The logo follows the collapsed flag only.
        toolbarImageLogo.setDark(isCollapsedLayoutDark)

        // A dark expanded layout gets a white title, description, button text and collapse tint,
        // with black as the loadImage color. Otherwise, only the collapse tint is set, to black.
        if (isExpandedLayoutDark) {
            setTextColorRes(titleView, R.color.white)
            setTextColorRes(descriptionView, R.color.white)
            setTextColorRes(actionButton, R.color.white)
            setTintColorRes(collapseToolbarButton, R.color.white)
            loadImage(backgroundView, backgroundPath, R.color.black)
        } else {
            setTintColorRes(collapseToolbarButton, R.color.black)
            loadImage(backgroundView, backgroundPath, R.color.white)
        }
    }
}
