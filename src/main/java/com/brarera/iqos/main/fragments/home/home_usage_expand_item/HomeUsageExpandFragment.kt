/*
 * Shows one home-usage carousel item as a collapsible app bar above a details area, and a
 * presenter drives its text, colors and state through the UsageExpandItemScreen callbacks.
 * onViewCreated first binds every view, then opens the bar without animation, wires the buttons
 * and finally asks the presenter to collapse. The views are lateinit, so presenter callbacks must
 * not run before that point. Bar movement goes through setButtonsEnabled, and the offset listener,
 * attached only between onResume and onPause, reports bar state back to the presenter.
 */
package com.brarera.iqos.main.fragments.home.home_usage_expand_item

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.obdefen.support.configurable.views.ConfigurableButton
import com.obdefen.support.configurable.views.ConfigurableTextView
import com.obdefen.support.configurable.views.setBackgroundColorRes
import com.obdefen.support.configurable.views.setBackgroundRes
import com.obdefen.support.configurable.views.setOnClickAction
import com.obdefen.support.configurable.views.setTextColorRes
import com.obdefen.support.configurable.views.setTintColorRes
import com.google.android.material.appbar.AppBarLayout
import com.brarera.iqos.R
import com.brarera.iqos.main.fragments.BaseFragment2
import com.brarera.iqos.views.AppBarOffsetListener
import com.brarera.iqos.views.ConfigurableAppLogoView
import com.brarera.iqos.views.ThrottledClickListener

/**
 * position is fixed at construction and returned unchanged by getPosition, so the presenter can
 * ask which carousel slot this screen stands for.
 */
class HomeUsageExpandFragment(private val position: Int) : BaseFragment2(), UsageExpandItemScreen {

    /**
     * Assigned in init so each instance carries this screen name from construction, before any
     * lifecycle method runs.
     */
    init {
        screenName = "HOME_CAROUSEL_ITEM"
    }

    private lateinit var appBarLayout: AppBarLayout
    private lateinit var detailsView: View
    private lateinit var root: View
    private lateinit var toolbarBackgroundView: ImageView
    private lateinit var collapseToolbarButton: ImageView
    private lateinit var expandToolbarButton: ImageView
    private lateinit var toolbarTitleView: ConfigurableTextView
    private lateinit var toolbarSwipeMoreView: ConfigurableTextView
    private lateinit var confirmButton: ConfigurableButton
    private lateinit var titleView: ConfigurableTextView
    private lateinit var descriptionView: ConfigurableTextView
    private lateinit var usageValueDescriptionView: ConfigurableTextView
    private lateinit var usageValueView: ConfigurableTextView
    private lateinit var toolbarImageLogo: ConfigurableAppLogoView
    private lateinit var actionButton: ConfigurableButton

    /**
     * Built during construction with this fragment as its screen, before any view exists; a
     * callback into the screen before onViewCreated would touch an uninitialized lateinit view and
     * throw.
     */
    private val presenter: UsageExpandItemView = HomeUsageItemPresenterImpl(this)

    override fun getPosition(): Int {
        return position
    }

    /**
     * Opens the bar instantly, then leaves the confirm button as the only visible control here,
     * hiding the action button, the swipe hint and the expand arrow.
     */
    override fun showTitle(toolbarTitleText: String) {
        setButtonsEnabled(true, false)
        toolbarTitleView.setTextSaveStyle(toolbarTitleText)
        confirmButton.visibility = View.VISIBLE
        actionButton.visibility = View.GONE
        toolbarSwipeMoreView.visibility = View.GONE
        expandToolbarButton.visibility = View.GONE
    }

    /**
     * When the bar reports it has collapsed, the presenter's show() runs. After 800 ms a focus
     * accessibility event is sent from the collapse button.
     */
    private val offsetChangedListener = object : AppBarOffsetListener() {
        override fun onCollapsed() {
            (presenter as HomeUsageItemPresenterImpl).show()
            collapseToolbarButton.postDelayed({
                collapseToolbarButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }, 800)
        }

        // Passes the listener's active flag straight to the presenter's setVisible.
        override fun onOffsetActive(active: Boolean) {
            (presenter as HomeUsageItemPresenterImpl).setVisible(active)
        }
    }


    private val layoutChangeListener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View,
                                    left: Int,
                                    top: Int,
                                    right: Int,
                                    bottom: Int,
                                    oldLeft: Int,
                                    oldTop: Int,
                                    oldRight: Int,
                                    oldBottom: Int) {
            appBarLayout.requestLayout()
            root.removeOnLayoutChangeListener(this)
        }
    }


    /**
     * Opens the app bar when expanded is true and collapses it when false; with animate false the
     * bar jumps to its end state.
     */
    override fun setButtonsEnabled(expanded: Boolean, animate: Boolean) {
        appBarLayout.setExpanded(expanded, animate)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_home_usage_expand_fragment, container, false)


    /**
     * The listener is removed here and added in onResume, so offset changes reach the presenter
     * only while the fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        presenter.onPause()
        appBarLayout.removeOnOffsetChangedListener(offsetChangedListener)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener)
    }

    /**
     * All view lookups must finish before setButtonsEnabled and the presenter call below, because
     * both read the lateinit fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        root = view
        appBarLayout = view.findViewById(R.id.app_bar_layout)

        toolbarTitleView = view.findViewById(R.id.home_usage_expand_item_title)
        toolbarSwipeMoreView = view.findViewById(R.id.home_usage_expand_item_swipe_more)
        confirmButton = view.findViewById(R.id.home_usage_expand_item_accept)
        titleView = view.findViewById(R.id.home_usage_expand_details_title_textview)
        descriptionView = view.findViewById(R.id.home_usage_expand_details_description_textview)
        usageValueView = view.findViewById(R.id.home_usage_expand_details_value_textview)
        usageValueDescriptionView = view.findViewById(R.id.home_usage_expand_details_value_description_textview)
        collapseToolbarButton = view.findViewById(R.id.home_usage_expand_collapse_button)
        expandToolbarButton = view.findViewById(R.id.home_usage_expand_item_swipe_more_button)
        toolbarBackgroundView = view.findViewById(R.id.home_usage_expand_item_bottom_image)
        actionButton = view.findViewById(R.id.home_usage_expand_item_button)
        toolbarImageLogo = view.findViewById(R.id.home_usage_expand_item_logo)

        setButtonsEnabled(true, false)
        detailsView = view.findViewById(R.id.home_usage_expand_fragment_details)
        bindButtonActions()
        // Called last so that the presenter's callbacks find every view and click action already
        // in place.
        presenter.collapse()
    }

    private fun bindButtonActions() {
        confirmButton.setOnClickAction(this::onConfirmClicked)
        actionButton.setOnClickAction(this::onActionClicked)
        // The swipe-more arrow calls setButtonsEnabled(false, true), an animated collapse of the
        // bar; the collapse button below does the reverse with an animated open.
        expandToolbarButton.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                setButtonsEnabled(false, true)
            }
        })

        collapseToolbarButton.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                setButtonsEnabled(true, true)
            }
        })
    }

    /**
     * Confirm asks the presenter to expand; the action button asks it to release.
     */
    private fun onConfirmClicked() {
        presenter.expand()
    }

    private fun onActionClicked() {
        presenter.release()
    }

    /**
     * highlighted picks between the active and default styles of the confirm button and toolbar
     * background. Only the false branch recolors the title, swipe hint and arrow and adds the
     * gradient, and the true branch never resets them. So after false then true, those views keep
     * the pale color. The logo turns dark whenever highlighted is false.
     */
    override fun setActionsEnabled(highlighted: Boolean, detailed: Boolean) {
        if (highlighted) {
            confirmButton.setBackgroundResource(R.drawable.home_usage_expand_item_button_background_active)
            confirmButton.setTextColorRes(R.color.home_usage_expand_item_button_text_active)
            toolbarBackgroundView.setBackgroundColorRes(R.color.color_green_pale_medium)
        } else {
            confirmButton.setBackgroundResource(R.drawable.home_usage_expand_item_button_background)
            confirmButton.setTextColorRes(R.color.color_green_medium)
            toolbarTitleView.setTextColorRes(R.color.color_green_pale_medium)
            toolbarSwipeMoreView.setTextColorRes(R.color.color_green_pale_medium)
            expandToolbarButton.setTintColorRes(R.color.color_green_pale_medium)
            toolbarBackgroundView.setBackgroundColorRes(R.color.color_green_dark)
            toolbarBackgroundView.setBackgroundRes(R.drawable.overlay_top_gradient)
        }
        toolbarImageLogo.setDark(!highlighted)

        // Only recolors when detailed is true; false leaves the previous colors in place.
        if (detailed) {
            titleView.setTextColorRes(R.color.color_green_dark)
            descriptionView.setTextColorRes(R.color.color_green_dark)
            usageValueView.setTextColorRes(R.color.color_green_dark)
            usageValueDescriptionView.setTextColorRes(R.color.color_green_dark)
            collapseToolbarButton.setTintColorRes(R.color.color_green_pale_medium)
        }

        // if  swipe disable/enabled
        val params = (appBarLayout.layoutParams as CoordinatorLayout.LayoutParams)
        // A behavior is created when none is set so that a drag callback can always be attached to
        // it.
        if (params.behavior == null) {
            params.behavior = AppBarLayout.Behavior()
        }
        (params.behavior as AppBarLayout.Behavior?)?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return presenter.isExpanded
            }
        })
    }

    /**
     * Fills the toolbar title and the three detail texts; titleView is not changed here.
     */
    override fun showInfo(toolbarTitleText: String,
                          valueText: String,
                          valueDescriptionText: String,
                          descriptionText: String) {
        toolbarTitleView.setTextSaveStyle(toolbarTitleText)
        usageValueView.setTextSaveStyle(valueText)
        usageValueDescriptionView.setTextSaveStyle(valueDescriptionText)
        descriptionView.setTextSaveStyle(descriptionText)
    }

    /**
     * Hands the URL and placeholder resource to loadImage, with the toolbar background as the
     * target view.
     */
    override fun showDetail(imageUrl: String, placeholderRes: Int) {
        loadImage(toolbarBackgroundView, imageUrl, placeholderRes)
    }

}
