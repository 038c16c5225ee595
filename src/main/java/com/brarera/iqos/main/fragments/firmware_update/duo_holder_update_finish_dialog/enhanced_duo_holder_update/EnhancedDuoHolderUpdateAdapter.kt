/*
 * Supplies the pages of a ViewPager2, turning each FirmwareUpdateItem into one
 * EnhancedDuoHolderUpdateItemFragment. Every page shares the same next-click callback, and
 * setItems replaces the list as a whole.
 */
package com.brarera.iqos.main.fragments.firmware_update.duo_holder_update_finish_dialog.enhanced_duo_holder_update

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brarera.iqos.helpers.configuration.parser.FirmwareUpdateItem

class EnhancedDuoHolderUpdateAdapter(fragment: Fragment, private val onNextClickListener: EnhancedDuoHolderUpdateCallback)
    : FragmentStateAdapter(fragment) {
    private val items = ArrayList<FirmwareUpdateItem>()

    /**
     * Clears before adding, so a second call leaves only the new list, and the full refresh
     * rebuilds every page.
     */
    fun setItems(items: List<FirmwareUpdateItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): EnhancedDuoHolderUpdateItemFragment {
        val item = items[position]
        return EnhancedDuoHolderUpdateItemFragment(item, onNextClickListener)
    }

}
