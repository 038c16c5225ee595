package com.brarera.iqos.helpers.pelmelin.clean_instruction

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brarera.iqos.main.fragments.BaseFragment2
import content.ContentSection

class CleanInstructionAdapter(fragment: Fragment, private val cleanType: CleanInstructionTarget, private val back: () -> Unit) : FragmentStateAdapter(fragment) {

    private val items = ArrayList<ContentSection>()

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): BaseFragment2 {
        val item = items[position]
        // DIAGNOSTICS_CONTACTS pages use CleanInstructionItemFragment2. Every other target uses
        // CleanInstructionItemFragment. Both get the same back callback.
        return if (cleanType == CleanInstructionTarget.DIAGNOSTICS_CONTACTS) {
            CleanInstructionItemFragment2(item, back)
        } else {
            CleanInstructionItemFragment(item, back)
        }
    }

    /**
     * Replaces the whole list and reports a full data change. An empty list gives zero pages.
     */
    fun setItems(items: List<ContentSection>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
