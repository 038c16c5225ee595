/*
 * Draws one tile per WeeklyDayUsageItem: a localized day name styled by its DayStatus, the sum of
 * its graph values, and a graph of those values. Taps reach DayClickListener only for past days
 * and carry that day's date.
 */
package com.brarera.iqos.main.fragments.nbw2_usage.usage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brarera.iqos.R
import app.ui.binding.UsageGraphBinding
import app.usage.model.WeeklyDayUsageItem
import app.usage.model.WeeklyDayUsageItem.DayStatus
import com.brarera.iqos.helpers.configuration.ConfigManager
import org.joda.time.DateTime

class WeeklyUsageAdapter(val items: List<WeeklyDayUsageItem>, val listener: DayClickListener) : RecyclerView.Adapter<WeeklyUsageAdapter.WeeklyUsageHolder>()
{

    override fun onBindViewHolder(holder: WeeklyUsageHolder, position: Int)
    {
        val weeklyDayUsageItem = items[position]
        holder.bind(weeklyDayUsageItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : WeeklyUsageHolder
    {
        val inflater = LayoutInflater.from(parent.context)
        val binding = UsageGraphBinding.inflate(inflater,parent,false)
        return WeeklyUsageHolder(binding)
    }

    override fun getItemCount() : Int = items.size

    inner class WeeklyUsageHolder(val binding : UsageGraphBinding) : RecyclerView.ViewHolder(binding.root)
    {

        fun bind(weeklyDayUsageItem: WeeklyDayUsageItem)
        {
            with(binding)
            {

                root.setOnClickListener {

                    // The click listener is attached for every status, but this check means taps
                    // on present or no-data days do nothing.
                    if (weeklyDayUsageItem.status == DayStatus.PAST)
                    {
                        listener.onDateClick(weeklyDayUsageItem.date)
                    }
                }

                // Each status changes one property only: a white background drawable for the
                // present day, the waterloo text color for no-data days, and the progress color
                // for past days. Nothing is reset for the other statuses.
                when (weeklyDayUsageItem.status)
                {
                    DayStatus.PRESENT ->
                    {
                        val drawable = ContextCompat.getDrawable(root.context, R.drawable.background_white_view)
                        titleText.background = drawable
                    }
                    DayStatus.NO_DATA ->
                    {
                        val color = ContextCompat.getColor(root.context, R.color.waterloo)
                        titleText.setTextColor(color)
                    }
                    DayStatus.PAST ->
                    {
                        val color = R.color.charcoal
                        graphView.setProgressColor(color)
                    }
                }
                titleText.setTextByKey(ConfigManager.getInstance().getLocalizedString(weeklyDayUsageItem.day.nameKey))

                // When graphValues is null, bind returns here, so valueText and graphView are left
                // as they were.
                val values = weeklyDayUsageItem.graphValues ?: return
                // For example, values 3, 5 and 2 show "10".
                val sumValues = values.sumOf { it.value }
                valueText.text = sumValues.toString()
                graphView.setEntities(values, false)
            }
        }
    }

    /**
     * DailyUsageAdapter hands the same instance to every week's nested adapter.
     */
    interface DayClickListener
    {
        fun onDateClick(day: DateTime)
    }
}
