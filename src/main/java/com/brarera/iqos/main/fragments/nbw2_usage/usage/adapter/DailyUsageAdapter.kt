/*
 * Shows one row per WeeklyUsageItem, each holding a nested list whose WeeklyUsageAdapter draws
 * that week's days and passes day taps to the shared listener. The gap between days comes from the
 * screen width: getColumnCount gives a dp value, and dpToPx turns it into pixels for an
 * ItemSpacingDecoration. updateItems swaps the whole list through DiffUtil.
 */
package com.brarera.iqos.main.fragments.nbw2_usage.usage.adapter

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.ui.binding.RecyclerBinding2
import app.usage.model.WeeklyUsageItem

class DailyUsageAdapter(var items: List<WeeklyUsageItem>, private val listener: WeeklyUsageAdapter.DayClickListener) : RecyclerView.Adapter<DailyUsageAdapter.DailyUsageHolder>()
{

    fun dpToPx(context: Context, dp: Float) = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun getColumnCount(context: Context): Int
    {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(displayMetrics)
        // Screen width in dp, minus 312 dp (6 × 52), is split six ways with integer division. For
        // example, 360 dp gives (360 - 312) / 6 = 8, and below 312 dp the result is negative.
        return ((displayMetrics.widthPixels / displayMetrics.density).toInt() - (6 * 52)) / 6
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: DailyUsageHolder, position: Int)
    {
        val weeklyUsageItem = items[position]
        holder.bind(weeklyUsageItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : DailyUsageHolder
    {
        val inflater = LayoutInflater.from(parent.context)
        val binding = RecyclerBinding2.inflate(inflater, parent, false)
        return DailyUsageHolder(binding)
    }

    fun updateItems(newItems: List<WeeklyUsageItem>)
    {
        val diffCallback = UsageDiffCallback(items, newItems)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        // The diff is computed against the old list first, and items is replaced before
        // dispatching so the notified rows bind from the new list.
        items = newItems
        diffResult.dispatchUpdatesTo(this)
    }

    inner class DailyUsageHolder(private val binding : RecyclerBinding2) : RecyclerView.ViewHolder(binding.view)
    {

        fun bind(weeklyUsageItem: WeeklyUsageItem)
        {
            val list = binding.list
            val dayItems = weeklyUsageItem.dayItems.toList()
            list.adapter = WeeklyUsageAdapter(dayItems, listener)
            val itemSpacing = list.itemDecorationCount

            // Holders are recycled and the nested RecyclerView keeps its decorations, so spacing
            // is added only on the first bind; adding it each time would stack the offsets.
            if (itemSpacing == 0)
            {
                // Adding 0.5 before toInt rounds positive values to the nearest pixel: 8 dp at
                // density 2.0 gives 16.5, truncated to 16 px.
                val padding = dpToPx(binding.view.context, getColumnCount(binding.view.context).toFloat())
                list.addItemDecoration(ItemSpacingDecoration(padding))
            }
        }
    }
}
