/*
 * Shows damage items as a horizontally paged carousel with a tab indicator, and routes user
 * actions to a DamageCheckPresenter. The presenter calls showDamages, which builds the adapter,
 * the page transformer and the tab mediator in one pass. Tapping a page reaches
 * onInstructionClicked and becomes presenter.showResult. The two buttons map to pressBack and
 * retryCheck. When the view is created the fragment calls cancelCheck before wiring its click
 * listeners.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.damage_check

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View

import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brarera.iqos.R
import com.brarera.iqos.common.viewBinding
import com.brarera.iqos.helpers.AccessibilityAnnouncer
import com.brarera.iqos.main.fragments.BaseFragment2

import app.ui.binding.ScrollViewBinding

import diagnostics.DamageItem

class DamageCheckFragment : BaseFragment2(R.layout.fragment_damage_check_2), DamageCheckView, DamageCheckAdapter.OnInstructionClickListener {

    private val presenter: DamageCheckPresenter = DamageCheckPresenter2(this)

    private val binding: ScrollViewBinding by viewBinding(ScrollViewBinding::bind)

    init {
        screenName = "DAMAGE_CHECK"
    }

    /**
     * Scales by densityDpi / 160. For example, 16 dp on a 480 dpi screen gives 16 × 3 = 48 px.
     */
    private fun dpToPx(dp: Float, context: Context): Float {
        val displayMetrics = context.resources.displayMetrics
        return dp * (displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    /**
     * The page's parent is the pager's inner RecyclerView, so its grandparent is the ViewPager2.
     * Each page is shifted by position × −(2·15dp + 16dp). At 3× density that is 2·45 + 48 = 138
     * px, so the page at position 1 moves −138 px toward the centre. In right-to-left layouts the
     * sign is flipped so the shift mirrors.
     */
    private fun applyPageTransform(fifteenDpPx: Float, sixteenDpPx: Float, page: View, position: Float) {
        val viewPager = page.parent.parent as ViewPager2
        val offset = position * -(2 * fifteenDpPx + sixteenDpPx)

        page.translationX = if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) -offset else offset
    }

    /**
     * The mediator still creates one tab per page, which serves as a page indicator.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Tabs are left unlabelled
    }

    private fun bindClickListeners() {
        binding.logoImage.setOnClickListener(::onBackClicked)
        binding.actionButton.setOnClickListener(::onNextClicked)
    }

    private fun onBackClicked(view: View) {
        presenter.pressBack()
    }

    private fun onNextClicked(view: View) {
        presenter.retryCheck()
    }

    /**
     * Replaces the adapter each time it is called. The fragment is passed as the click listener,
     * and imageRequest as the asset loader.
     */
    override fun showDamages(instructions: List<DamageItem>) {
        with(binding.viewPager) {
            adapter = DamageCheckAdapter(instructions, this@DamageCheckFragment, imageRequest)

            // Let neighbouring pages draw outside the pager's padding
            clipToPadding = false
            clipChildren = false
            // Keeps up to three pages on each side laid out, so shifted neighbours are already
            // present when they come into view.
            offscreenPageLimit = 3

            // Converted once here so the transformer reuses the values on every scroll frame.
            val sixteenDpPx = dpToPx(16f, requireContext())
            val fifteenDpPx = dpToPx(15f, requireContext())

            setPageTransformer() { page, position ->
                applyPageTransform(fifteenDpPx, sixteenDpPx, page, position)
            }

            // The adapter must be set before attach. TabLayoutMediator reads it to build the tabs.
            TabLayoutMediator(binding.tabLayout, this, ::configureTab).attach()
        }
    }

    override fun onInstructionClicked(instruction: DamageItem) {
        presenter.showResult(instruction)
    }

    override fun onResume() {
        super.onResume()
        AccessibilityAnnouncer.announceLocalizedText(activity, binding.titleText.text.toString())
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // cancelCheck runs before the click listeners are attached.
        presenter.cancelCheck()
        bindClickListeners()
    }
}
