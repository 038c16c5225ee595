/*
 * Shows the enhanced Duo holder update walkthrough as a dialog, with a button-driven ViewPager2
 * and a tab indicator. EnhancedDuoHolderUpdatePresenter2 fills and moves the pager through this
 * view. On dismiss, the listener learns whether the last page was finished.
 */
package com.brarera.iqos.main.fragments.firmware_update.duo_holder_update_finish_dialog.enhanced_duo_holder_update

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.brarera.iqos.R
import com.brarera.iqos.common.viewBinding
import app.ui.binding.DuoHolderUpdateEnhanceLayoutBinding
import com.brarera.iqos.main.fragments.BaseFragment

class EnhancedDuoHolderUpdateDialog(private val onDismissListener: PagingListener)
    : BaseFragment(), EnhancedDuoHolderUpdateView {
    private val binding by viewBinding(DuoHolderUpdateEnhanceLayoutBinding::bind)
    private val presenter = EnhancedDuoHolderUpdatePresenter2(this)
    /**
     * Stays false unless the presenter calls setPagingEnabled(true), which it does only from the
     * last page's button; onDismiss forwards this value.
     */
    private var completed: Boolean = false
    override fun getViewPager(): ViewPager2 = binding.viewPager
    override fun isLastPage(): Boolean = completed

    init {
        screenName = "ENHANCED_DUO_HOLDER_UPDATE"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.duo_holder_update_enhance_layout, container, false)

    override fun setPagingEnabled(enabled: Boolean) {
        completed = enabled
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Gets false when the user skips from the first page, and true only after the final page's
        // button.
        onDismissListener.onPagingChanged(isLastPage())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.skipTextView.setOnClickListener { presenter.onSkip() }
        // Pages are changed only through the buttons
        binding.viewPager.isUserInputEnabled = false
        // The presenter's onNext installs the adapter with all items. It must run before the
        // mediator, because attach requires the pager to already have an adapter.
        presenter.onNext()
        // The configure lambda is empty, so the tabs carry no text and only mark the current page.
        TabLayoutMediator(binding.tabIndicator, binding.viewPager) { _, _ -> }.attach()
    }

}
