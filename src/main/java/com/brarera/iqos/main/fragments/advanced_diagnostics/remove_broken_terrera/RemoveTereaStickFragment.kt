/*
 * Shows the stick-removal steps in a ViewPager2 with a tab strip as dots. The presenter loads the
 * items and hands them back through setItems, and it can reach the pager through getViewPager. A
 * tap on a page's button comes back through onItemSelected and is passed on to the presenter.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.remove_broken_terrera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.TabsPagerBinding
import com.brarera.iqos.main.fragments.BaseFragment2
import com.brarera.iqos.main.fragments.advanced_diagnostics.remove_broken_terrera.adapter.AdapterItemCallback
import com.brarera.iqos.main.fragments.advanced_diagnostics.remove_broken_terrera.adapter.InstructionItem
import com.brarera.iqos.main.fragments.advanced_diagnostics.remove_broken_terrera.adapter.StepsPagerAdapter
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Pages through the steps to remove a broken stick, one dot per step. The finish button of a step
 * reports the issue as solved.
 */
class RemoveTereaStickFragment : BaseFragment2(), RemoveBrokenTerreraView, AdapterItemCallback {

    private val presenter: RemoveBrokenTerreraPresenter = RemoveBrokenTerreraPresenter2(this)
    private lateinit var binding: TabsPagerBinding

    init {
        screenName = "REMOVE_TEREA_STICK_INCTRUCTION"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TabsPagerBinding.inflate(inflater, container, false)
        return binding.view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.loadItems()
    }

    override fun getViewPager(): ViewPager2 = binding.pager

    override fun setItems(items: List<InstructionItem>) {
        // The adapter must be set before attach, because TabLayoutMediator throws if the pager has
        // no adapter. The empty lambda leaves each tab without text, one tab per page.
        binding.pager.adapter = StepsPagerAdapter(this, this, items)
        TabLayoutMediator(binding.tabLayout, binding.pager) { _, _ -> }.attach()
    }

    override fun onItemSelected() {
        presenter.removeBrokenTerrera()
    }
}
