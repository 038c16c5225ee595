/*
 * Links a ViewPager2 to a CustomTabLayout so that each tab changes between a selected and an
 * unselected look as pages scroll. Each tab gets a fraction, 0 for fully selected and 1 for fully
 * unselected, which sets both its horizontal padding and a tint blended between the two colours.
 * attach wires up three hooks: a TabLayoutMediator that inflates the custom tab view, a page
 * callback that updates fractions during scrolls, and a layout listener that sets the first look
 * once tabs have width. Call the builder methods before attach so they shape the tabs it creates;
 * detach removes all three hooks.
 */
package com.brarera.iqos.main.fragments.nbw2_home_service.home

import android.animation.ArgbEvaluator
import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.obdefen.support.configurable.views.CustomTabLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brarera.iqos.R

class CustomTabLayoutMediator(private val viewPager: ViewPager2, private val tabLayout: CustomTabLayout) {

    @LayoutRes
    private var tabLayoutRes = R.layout.simple_tabs
    @ColorInt
    private var selectedColor: Int? = null
    @ColorInt
    private var unselectedColor: Int? = null

    private var mediator: TabLayoutMediator? =  null

    // Stops listening once the tabs have been measured
    private val layoutChangeListener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
                v: View?, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            // The selected tab gets fraction 0 and all others get 1. The loop keeps going after
            // the listener is removed, so every tab in this pass is styled.
            for (i in 0 until tabLayout.tabCount) {
                val tab = tabLayout.getTabAt(i)
                if (tab != null) {
                    if (tab.view.width != 0) {
                        tabLayout.removeOnLayoutChangeListener(this)
                    }

                    if (i == tabLayout.selectedTabPosition) {
                        updateTabPadding(tab, 0f)
                    } else {
                        updateTabPadding(tab, 1f)
                    }
                }
            }
        }
    }

    private var pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            for (i in 0 until tabLayout.tabCount) {
                // At position 1 with offset 0.25, tab 1 gets 0.25 and tab 2 gets 0.75, while the
                // rest stay at 1. At rest the current tab is 0.
                val fraction = when (i) {
                    position -> positionOffset
                    position + 1 -> 1 - positionOffset
                    else -> 1f
                }
                val tab = tabLayout.getTabAt(i)
                if (tab != null) {
                    updateTabPadding(tab, fraction)
                }
            }
        }
    }

    private fun setMediator(newMediator: TabLayoutMediator?) {
        mediator?.detach()
        mediator = newMediator
    }

    private fun updateTabPadding(tab: TabLayout.Tab, fraction: Float) {
        // A 200×80 tab gets 60 px per side at fraction 1, which shrinks its content to 80×80, and
        // 30 px at fraction 0.5. A tab narrower than it is tall gets no padding.
        val padding = kotlin.math.max(tab.view.width - tab.view.height, 0) / 2

        tab.customView?.backgroundTintList = evaluateColor(fraction)
        (padding * fraction).toInt().let {
            tab.view.setPadding(it, 0, it, 0)
        }
    }

    private fun evaluateColor(fraction: Float): ColorStateList {
        val evaluator = ArgbEvaluator()
        // Falls back to colorPrimary and c_sub_title when withTabColors was not called; fraction 0
        // gives the selected colour.
        val selectColor = selectedColor ?: ContextCompat.getColor(viewPager.context, R.color.colorPrimary)
        val unselectColor = unselectedColor ?: ContextCompat.getColor(viewPager.context, R.color.c_sub_title)

        val color = evaluator.evaluate(fraction, selectColor, unselectColor) as Int
        return ColorStateList.valueOf(color)
    }

    fun withTabLayoutRes(@LayoutRes layoutRes: Int): CustomTabLayoutMediator {
        tabLayoutRes = layoutRes
        return this
    }

    fun withTabColors(@ColorRes selectedColorRes: Int, @ColorRes unselectedColorRes: Int): CustomTabLayoutMediator {
        selectedColor = ContextCompat.getColor(viewPager.context, selectedColorRes)
        unselectedColor = ContextCompat.getColor(viewPager.context, unselectedColorRes)
        return this
    }

    fun attach() {
        // Detaching first keeps the callback and listener registered only once when attach is
        // called again.
        detach()

        viewPager.registerOnPageChangeCallback(pageChangeCallback)
        tabLayout.visibility = View.VISIBLE
        setMediator(TabLayoutMediator(tabLayout, viewPager) { tab, pos ->
            tab?.setCustomView(tabLayoutRes)

            tabLayout.setTabMargin(pos)
        })

        mediator?.attach()

        tabLayout.addOnLayoutChangeListener(layoutChangeListener)

        // Removing before re-adding avoids a duplicate listener. Re-adding lets it run on a later
        // layout even if it has already removed itself.
        viewPager.post {
            tabLayout.removeOnLayoutChangeListener(layoutChangeListener)
            tabLayout.addOnLayoutChangeListener(layoutChangeListener)
        }
    }

    fun detach() = tabLayout.run {
        removeOnLayoutChangeListener(layoutChangeListener)

        viewPager.unregisterOnPageChangeCallback(pageChangeCallback)

        setMediator(null)
    }
}
