/*
 * Shows usage for one consumable: a total count, a weekly usage list, a refresh action, and a
 * chevron control that appears only when the section is usable.
 */
package app.home.viewholder

import android.view.View
import app.ui.binding.UsageBinding
import com.obdefen.support.configurable.views.setOnClickAction
import com.brarera.iqos.main.fragments.nbw2_home_service.HomeSection
import com.brarera.iqos.main.fragments.nbw2_home_service.adapter.usage.WeeklyUsageAdapter

class UsageViewHolder constructor(private val binding: UsageBinding,
                                  private val listener: HomeAdapter.HomeListener) : HomeAdapter.BaseViewHolder(binding.root) {

    fun bind(item: HomeSection.UsageSection){
        // Sums every graph value across all items, and an item with null graphValues adds 0. For
        // example, items with values [2, 3] and [4] give 9.
        var usageValue = 0
        item.items.forEach{
            usageValue += it.graphValues?.sumBy { it.value } ?: 0
        }

        binding.consumableNameText.text = item.consumableName
        binding.usageCountText.text = usageValue.toString()

        // The list width is read inside post rather than at bind time, when a freshly bound view
        // may not be measured yet and its width can be 0.
        binding.usageList.post {
            binding.usageList.adapter = WeeklyUsageAdapter(item.items, binding.usageList.width)
        }
        binding.refreshButton.setOnClickListener { listener.onRefresh()  }

        // When usable is false, both the chevron and its click area are hidden, so the pause
        // action cannot be reached.
        if (item.usable) {
            binding.chevronSwitcher.visibility = View.VISIBLE
            binding.chevronSwitcherClickListener.visibility = View.VISIBLE
            binding.chevronSwitcherClickListener.setOnClickAction { listener.onPauseDelivery() }
        } else {
            binding.chevronSwitcher.visibility = View.GONE
            binding.chevronSwitcherClickListener.visibility = View.GONE
        }
    }
}
