/*
 * Serves one InstructionItemFragment per item to a ViewPager2, and every page shares the same
 * finish callback.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.remove_broken_terrera.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class StepsPagerAdapter(
    fragment: Fragment,
    var onFinishButtonClickListener: AdapterItemCallback,
    val items: List<InstructionItem>
) :
    FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        // Position is an index into items, running from 0 to items.size minus 1.
        return InstructionItemFragment(items[position], onFinishButtonClickListener)
    }

    override fun getItemCount(): Int = items.size
}
