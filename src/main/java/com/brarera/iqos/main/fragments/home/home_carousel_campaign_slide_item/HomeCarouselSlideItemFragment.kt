/*
 * Shows one campaign slide of the home carousel as a collapsible app bar above a list of
 * expandable items, styled from a CampaignItem. It builds its presenter around itself, and through
 * CampaignSlideItemScreen it gives that presenter showCampaign, setButtonsEnabled and getPosition.
 * onViewCreated looks up every view, attaches the list adapter and hands the item to the
 * presenter. It then wires clicks, app bar dragging and the background video. Expanding and
 * collapsing always go through AppBarLayout.setExpanded, and an offset listener reports collapse
 * and offset activity back to the presenter. onResume and onPause pair the presenter's lifecycle
 * calls with adding and removing the layout and offset listeners.
 */
package com.brarera.iqos.main.fragments.home.home_carousel_campaign_slide_item

import campaign.CampaignItem
import campaign.ExpandedListItem
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.VideoView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

import com.obdefen.support.configurable.views.ConfigurableButton
import com.obdefen.support.configurable.views.ConfigurableTextView
import com.obdefen.support.configurable.views.ConfigurableVideoView
import com.obdefen.support.configurable.views.setBackgroundColorRes
import com.obdefen.support.configurable.views.setBackgroundRes
import com.obdefen.support.configurable.views.setOnClickAction
import com.obdefen.support.configurable.views.setTextColorRes
import com.obdefen.support.configurable.views.setTintColorRes
import com.google.android.material.appbar.AppBarLayout
import com.brarera.iqos.R
import com.brarera.iqos.main.fragments.BaseFragment2
import com.brarera.iqos.main.fragments.remaining_experiences.Nbw2HomeBottomDialog
import com.brarera.iqos.views.AppBarOffsetListener
import com.brarera.iqos.views.ConfigurableAppLogoView
import com.brarera.iqos.views.ThrottledClickListener

/**
 * settings is handed to the presenter in onViewCreated, and positionIndex is only read by
 * getPosition.
 */
class HomeCarouselSlideItemFragment(val settings: CampaignItem, private val positionIndex: Int) : BaseFragment2(), CampaignSlideItemScreen, CampaignSlideAdapter.CampaignItemClickListener {

    /**
     * Every view field is lateinit and assigned in onViewCreated; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var root: View
    private lateinit var toolbarBackgroundView: ImageView
    private lateinit var toolBarActionButton: ConfigurableButton
    private lateinit var toolbarBackgroundVideoView: VideoView
    private lateinit var expandToolbarImageView: ImageView
    private lateinit var toolbarExpandTextView: ConfigurableTextView
    private lateinit var collapseTitleTextView: ConfigurableTextView
    private lateinit var bottomActionButton: ConfigurableButton
    private lateinit var homeCollapsedLayout: View
    private lateinit var toolbarCenterVideoView: ConfigurableVideoView
    private lateinit var centerImage: ImageView
    private lateinit var descriptionImage: ImageView
    private lateinit var collapseView: ImageView
    private lateinit var bottomBackgroundView: ImageView
    private lateinit var itemsContainer: RecyclerView
    private lateinit var toolbarDescriptionTextView: ConfigurableTextView
    private lateinit var toolbarTitleTextView: ConfigurableTextView
    private lateinit var toolbarBottomTextView: ConfigurableTextView
    private lateinit var toolbarImageLogo: ConfigurableAppLogoView
    private lateinit var toolBar: Toolbar

    /**
     * Runs at construction, so screenName inherited from BaseFragment2 is set before any lifecycle
     * callback.
     */
    init {
        screenName = "HOME_CAROUSEL_ITEM"
    }

    /**
     * The field is typed as CampaignSlideItemView, but the offset listener casts it back to
     * CampaignSlidePresenter to call show and setVisible; assigning another implementation here
     * would make those casts throw ClassCastException.
     */
    private val presenter: CampaignSlideItemView = CampaignSlidePresenter(this)
    /**
     * This one adapter instance is attached to itemsContainer in onViewCreated and filled by
     * showCampaign; the fragment passes itself as its CampaignItemClickListener, whose onLinkClick
     * is implemented below.
     */
    private val adapter: CampaignSlideAdapter = CampaignSlideAdapter(imageRequest, this)
    /**
     * It is registered on appBarLayout only between onResume and onPause, so collapse and offset
     * activity reach the presenter only while the fragment is resumed.
     */
    private val offsetListener = object : AppBarOffsetListener() {
        override fun onCollapsed() {
            (presenter as CampaignSlidePresenter).show()
            // The 800 ms delay gives the collapse time to settle before accessibility focus moves
            // to collapseView, the control whose click expands the bar again.
            collapseView.postDelayed({
                collapseView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }, 800)
        }

        // The active flag goes to setVisible unchanged.
        override fun onOffsetActive(active: Boolean) {
            (presenter as CampaignSlidePresenter).setVisible(active)
        }
    }

    // Re-lays out the collapsed layout once after the root's first layout pass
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
            // Because it removes itself inside its own callback, the listener fires at most once
            // per onResume; onPause also removes it in case no layout pass happened in between.
            root.removeOnLayoutChangeListener(this)
        }

    }

    /**
     * Reads presenter.isActive() once. When it is false, the expand image and text are hidden and
     * the toolbar gets no scroll flags, so it no longer scrolls away with the content.
     */
    private fun updateAppBarBehavior() {
        val isCollapsed = presenter.isActive()
        if (!isCollapsed) {
            expandToolbarImageView.visibility = View.GONE
            toolbarExpandTextView.visibility = View.GONE
            val params = toolBar.layoutParams as AppBarLayout.LayoutParams
            params.scrollFlags = 0
        }
        val appBarLayoutParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        // Freshly inflated params may carry no behavior yet, so one is created here to give the
        // drag callback below an object to attach to.
        if (appBarLayoutParams.behavior == null) {
            appBarLayoutParams.behavior = AppBarLayout.Behavior()
        }
        val appBarLayoutBehaviour = appBarLayoutParams.behavior as AppBarLayout.Behavior?
        appBarLayoutBehaviour?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            // Unlike the one-time check above, this runs on every drag attempt, so dragging the
            // app bar follows the presenter's current isActive value.
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return presenter.isActive()
            }
        })
        // Stores the behavior back on the params, so the instance holding the drag callback is the
        // one in use.
        appBarLayoutParams.behavior = appBarLayoutBehaviour
    }

    private fun setupClickListeners() {
        bottomActionButton.setOnClickAction { presenter.refresh() }
        toolBarActionButton.setOnClickAction { presenter.hide() }
        // Tapping the expand image collapses the app bar, because setButtonsEnabled(false) maps to
        // setExpanded(false). Tapping collapseView expands it again. Both are animated.
        expandToolbarImageView.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() = setButtonsEnabled(false, true)
        })
        collapseView.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() = setButtonsEnabled(true, true)
        })
    }

    /**
     * Called from both onViewCreated and onResume. The isPlaying check keeps a second call from
     * resetting a background video that is already running, but the centre video source is set
     * again on every call.
     */
    private fun setupVideoViews() {
        // presenter.title serves as the centre video source, and presenter.subtitle as the
        // background video path.
        toolbarCenterVideoView.setVideoSource(presenter.title)
        if (presenter.subtitle != null) {
            if (!toolbarBackgroundVideoView.isPlaying) {
                toolbarBackgroundVideoView.setVideoPath(presenter.subtitle)
                // Kept at 1x1 until the first video frame is rendered
                toolbarBackgroundVideoView.layoutParams = ConstraintLayout.LayoutParams(1, 1)
                // Returning true marks any playback error as handled, so VideoView shows no error
                // dialog and the view simply stays at 1x1.
                toolbarBackgroundVideoView.setOnErrorListener { _, _, _ -> true }
                // Playback starts once the player is prepared, and looping is set on that
                // MediaPlayer, so the clip repeats.
                toolbarBackgroundVideoView.setOnPreparedListener { mp ->
                    toolbarBackgroundVideoView.start()
                    mp.isLooping = true
                    // Only the rendering-start info code is consumed, and it returns true. Every
                    // other code returns false, meaning not handled.
                    mp.setOnInfoListener { _, what, _ ->
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            // -1 is MATCH_PARENT, so when the first frame renders the view grows
                            // from 1x1 to fill its parent in both directions.
                            toolbarBackgroundVideoView.layoutParams = ConstraintLayout.LayoutParams(-1, -1)
                            true
                        } else {
                            false
                        }
                    }
                }
            }
        } else {
            // With no subtitle path, the background video view is removed from layout entirely.
            toolbarBackgroundVideoView.visibility = View.GONE
        }
    }

    /** Loads the image at path into this view, showing the placeholder colour until it is there. */
    private fun ImageView.showImage(path: String, placeholderColor: Int) {
        imageRequest.load(path).placeholder(placeholderColor).into(this)
    }

    /**
     * Returns the carousel index given to the constructor, unchanged.
     */
    override fun getPosition(): Int {
        return positionIndex
    }

    /**
     * Each argument goes to one fixed view. colors becomes the toolbar action button text,
     * scrollType the collapsed title and scrollText the bottom button text. className, image and
     * video are image paths for the description, centre and toolbar background images, and
     * showArrow is the path for the bottom background. isDarkText styles the expanded toolbar,
     * while useBackgroundOverlay styles the collapsed area and the list.
     */
    override fun showCampaign(
        title: String?,
        description: String?,
        subtext: String?,
        className: String?,
        image: String?,
        colors: String?,
        video: String?,
        isDarkText: Boolean,
        useBackgroundOverlay: Boolean,
        showArrow: String?,
        scrollType: String?,
        scrollText: String?,
        scrollItems: MutableList<ExpandedListItem>?
    ) {
        toolbarTitleTextView.setTextWithNullCheck(title)
        toolbarDescriptionTextView.setTextWithNullCheck(description)
        toolbarBottomTextView.setTextWithNullCheck(subtext)
        toolBarActionButton.setTextWithNullCheck(colors)
        collapseTitleTextView.setTextWithNullCheck(scrollType)
        bottomActionButton.setTextWithNullCheck(scrollText)

        // Each optional image follows the same rule. A null path hides its view with GONE;
        // otherwise the view is shown and loaded, with brand_2 as the placeholder when isDarkText
        // is true and brand_1 when it is false.
        if (className != null) {
            descriptionImage.visibility = View.VISIBLE
            if (isDarkText) {
                descriptionImage.showImage(className, R.color.brand_2)
            } else {
                descriptionImage.showImage(className, R.color.brand_1)
            }
        } else {
            descriptionImage.visibility = View.GONE
        }
        if (image != null) {
            centerImage.visibility = View.VISIBLE
            if (isDarkText) {
                centerImage.showImage(image, R.color.brand_2)
            } else {
                centerImage.showImage(image, R.color.brand_1)
            }
        } else {
            centerImage.visibility = View.GONE
        }
        // The view's own background is also set to the placeholder colour, so that colour shows
        // behind any transparent parts of the loaded image.
        if (video != null) {
            toolbarBackgroundView.visibility = View.VISIBLE
            if (isDarkText) {
                toolbarBackgroundView.setBackgroundColorRes(R.color.brand_2)
                toolbarBackgroundView.showImage(video, R.color.brand_2)
            } else {
                toolbarBackgroundView.setBackgroundColorRes(R.color.brand_1)
                toolbarBackgroundView.showImage(video, R.color.brand_1)
            }
        } else {
            toolbarBackgroundView.visibility = View.GONE
        }
        // With null scrollItems the adapter keeps whatever items it already had; only the list's
        // visibility changes.
        if (scrollItems != null) {
            adapter.setItems(scrollItems)
            itemsContainer.visibility = View.VISIBLE
        } else {
            itemsContainer.visibility = View.GONE
        }
        // The bottom background takes its colours from useBackgroundOverlay rather than
        // isDarkText, matching the collapsed-area styling below.
        if (showArrow != null) {
            bottomBackgroundView.visibility = View.VISIBLE
            if (useBackgroundOverlay) {
                bottomBackgroundView.setBackgroundColorRes(R.color.brand_2)
                bottomBackgroundView.showImage(showArrow, R.color.brand_2)
            } else {
                bottomBackgroundView.setBackgroundColorRes(R.color.brand_1)
                bottomBackgroundView.showImage(showArrow, R.color.brand_1)
            }
        } else {
            bottomBackgroundView.visibility = View.GONE
        }
        // For example, useBackgroundOverlay true gives highlighted adapter rows, a brand_2
        // collapsed title and collapse tint, and a brand_3 bottom button on bkg_button. False
        // gives brand_1 for the title and tint, and brand_5 text on bkg_button_dark.
        if (useBackgroundOverlay) {
            adapter.setHighlighted(true)
            collapseTitleTextView.setTextColorRes(R.color.brand_2)
            bottomActionButton.setTextColorRes(R.color.brand_3)
            bottomActionButton.setBackgroundRes(R.drawable.bkg_button)
            collapseView.setTintColorRes(R.color.brand_2)
        } else {
            adapter.setHighlighted(false)
            collapseTitleTextView.setTextColorRes(R.color.brand_1)
            collapseView.setTintColorRes(R.color.brand_1)
            bottomActionButton.setTextColorRes(R.color.brand_5)
            bottomActionButton.setBackgroundRes(R.drawable.bkg_button_dark)
        }
        // isDarkText true colours all expanded-toolbar texts and the expand icon brand_2, and
        // gives the action button brand_3 text on bkg_button. False uses brand_1, and brand_5 on
        // bkg_button_dark.
        if (isDarkText) {
            toolbarTitleTextView.setTextColorRes(R.color.brand_2)
            toolbarDescriptionTextView.setTextColorRes(R.color.brand_2)
            toolbarBottomTextView.setTextColorRes(R.color.brand_2)
            toolbarExpandTextView.setTextColorRes(R.color.brand_2)
            expandToolbarImageView.setTintColorRes(R.color.brand_2)
            toolBarActionButton.setTextColorRes(R.color.brand_3)
            toolBarActionButton.setBackgroundRes(R.drawable.bkg_button)
        } else {
            toolbarDescriptionTextView.setTextColorRes(R.color.brand_1)
            toolbarTitleTextView.setTextColorRes(R.color.brand_1)
            toolbarBottomTextView.setTextColorRes(R.color.brand_1)
            toolbarExpandTextView.setTextColorRes(R.color.brand_1)
            expandToolbarImageView.setTintColorRes(R.color.brand_1)
            toolBarActionButton.setTextColorRes(R.color.brand_5)
            toolBarActionButton.setBackgroundRes(R.drawable.bkg_button_dark)
        }
        // The logo's dark flag is the inverse of isDarkText, so dark text calls setDark(false).
        toolbarImageLogo.setDark(!isDarkText)
    }

    /**
     * Opens an info dialog that uses linkText as its description text key. If the fragment has no
     * activity, the tap does nothing.
     */
    override fun onLinkClick(linkText: String) {
        activity?.let {
            Nbw2HomeBottomDialog.Builder()
                .setIconResId(R.drawable.ic_home_info_popup)
                .setDescriptionTextKey(linkText)
                .setSecondaryButtonTextKey("HOME_INFO_POPUP_GOT_IT_BUTTON_TEXT")
                .show("HOME_INFO_POPUP_GOT_IT", it.supportFragmentManager)
        }
    }

    /**
     * Only expands (true) or collapses (false) the app bar, animating when isAnimated is true.
     */
    override fun setButtonsEnabled(isEnabled: Boolean, isAnimated: Boolean) {
        appBarLayout.setExpanded(isEnabled, isAnimated)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.card_home_carousel_campaign, container, false)
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
        // Removing the listener here also covers the case where the one-shot layout listener never
        // fired.
        root.removeOnLayoutChangeListener(layoutChangeListener)
        appBarLayout.removeOnOffsetChangedListener(offsetListener)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
        // The listener is added before the layout request, so the pass triggered here re-lays out
        // homeCollapsedLayout once more after the root lays out.
        root.addOnLayoutChangeListener(layoutChangeListener)
        homeCollapsedLayout.requestLayout()
        appBarLayout.addOnOffsetChangedListener(offsetListener)
        // Re-runs the video setup, which restarts the background video only if it is no longer
        // playing.
        setupVideoViews()
    }

    /**
     * Order matters here. Views are looked up before anything touches them, and the adapter is
     * attached before the presenter gets the item. The app bar then starts expanded without
     * animation, and only after that are the behavior and videos set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        root = view

        appBarLayout = view.findViewById(R.id.appBarLayout)
        toolBar = root.findViewById(R.id.homeExpandedLayout)

        bottomActionButton = root.findViewById(R.id.homeBottomActionButton)
        bottomBackgroundView = root.findViewById(R.id.homeBottomBackgroundView)
        descriptionImage = root.findViewById(R.id.homeDescriptionImage)
        centerImage = root.findViewById(R.id.homeCenterImage)
        toolbarTitleTextView = root.findViewById(R.id.homeToolbarTitleTextView)
        toolbarBackgroundView = root.findViewById(R.id.homeToolbarBackgroundView)
        toolbarCenterVideoView = root.findViewById(R.id.homeToolbarCenterVideoView)
        toolbarBackgroundVideoView = root.findViewById(R.id.homeToolbarBackgroundVideoView)
        toolbarDescriptionTextView = root.findViewById(R.id.homeToolbarDescriptionTextView)
        toolbarBottomTextView = root.findViewById(R.id.homeToolbarBottomTextView)
        toolBarActionButton = root.findViewById(R.id.homeToolbarActionButton)
        toolbarExpandTextView = root.findViewById(R.id.homeToolbarExpandTextView)
        collapseTitleTextView = root.findViewById(R.id.homeCollapseTitleExpandTextView)
        expandToolbarImageView = root.findViewById(R.id.homeToolbarExpandImageView)
        collapseView = root.findViewById(R.id.homeCollapseImageView)
        itemsContainer = root.findViewById(R.id.homeExpandableItemsContainer)
        homeCollapsedLayout = root.findViewById(R.id.homeCollapseLayout)
        toolbarImageLogo = root.findViewById(R.id.homeToolbarImageLogo)

        itemsContainer.adapter = adapter
        setButtonsEnabled(true, false)
        // This must follow the lookups and the adapter assignment, because showCampaign writes to
        // those views and to the adapter if the presenter calls it from here.
        presenter.setItem(settings)

        setupClickListeners()
        updateAppBarBehavior()
        setupVideoViews()
    }
}
