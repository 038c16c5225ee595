/*
 * Lays out one fixed-width circular graph cell for each day of a week's usage, splitting the given
 * screen width evenly across all items. Each bound cell is styled by the day's status and labelled
 * with its localized day name. When graph values exist, the cell also shows their total and draws
 * them.
 */
package com.brarera.iqos.main.fragments.nbw2_home_service.adapter.usage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brarera.iqos.R
import app.ui.binding.CircularGraphBinding2
import app.usage.model.WeeklyDayUsageItem
import com.brarera.iqos.helpers.configuration.ConfigManager

class WeeklyUsageAdapter(val items: List<WeeklyDayUsageItem>, screenWidth: Int) :
        RecyclerView.Adapter<WeeklyUsageAdapter.WeeklyUsageHolder>() {

    /**
     * Integer division: 1080 px over 7 days gives 154 px per cell and drops 2 px. items must not
     * be empty, or this throws at construction.
     */
    private val itemWidth = screenWidth / items.size

    override fun onBindViewHolder(holder: WeeklyUsageHolder, position: Int) = holder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeeklyUsageHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CircularGraphBinding2.inflate(inflater, parent, false)

        // Inflating with the parent but without attaching gives the root layout params, so their
        // width can be overridden before the holder is made.
        val layoutParams = binding.root.layoutParams!!
        layoutParams.width = itemWidth
        binding.root.layoutParams = layoutParams

        return WeeklyUsageHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    inner class WeeklyUsageHolder(val binding: CircularGraphBinding2) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(item: WeeklyDayUsageItem): Unit = with(binding) {
            when (item.status) {
                WeeklyDayUsageItem.DayStatus.PAST -> usageGraph.setProgressColor(R.color.colorSnackbarBackground)
                WeeklyDayUsageItem.DayStatus.PRESENT -> titleText.background = ContextCompat.getDrawable(binding.root.context, R.drawable.bg_usage_current_day_green)
                WeeklyDayUsageItem.DayStatus.NO_DATA -> titleText.setTextColor(ContextCompat.getColor(binding.root.context, R.color.text_color_f3_3))
            }

            val dayName = ConfigManager.getInstance().getLocalizedString(item.day.nameKey)
            titleText.setTextByKey(dayName)

            // With no graph values, the percent text and graph keep whatever they showed before;
            // otherwise values of 20 and 15 give a total of 35.
            item.graphValues?.let {
                val progress = it.sumOf { it.value }
                percentText.text = progress.toString()

                usageGraph.setEntities(it, false)
            }
        }
    }
}
