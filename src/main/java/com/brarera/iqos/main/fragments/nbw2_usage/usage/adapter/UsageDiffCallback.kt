/*
 * Lets DiffUtil match the old and new week lists for DailyUsageAdapter.updateItems.
 */
package com.brarera.iqos.main.fragments.nbw2_usage.usage.adapter

import androidx.recyclerview.widget.DiffUtil
import app.usage.model.WeeklyUsageItem

/**
 * areItemsTheSame compares weeks only by date, while areContentsTheSame compares whole items
 * with equals.
 */
class UsageDiffCallback(private val oldList: List<WeeklyUsageItem>, private val newList: List<WeeklyUsageItem>) : DiffUtil.Callback()
{
    override fun getOldListSize(): Int = oldList.size
    override fun getNewListSize(): Int = newList.size
    /**
     * Runs only for pairs already matched by date; == uses WeeklyUsageItem's equals, and a false
     * result rebinds that week in place instead of moving it.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldList[oldItemPosition] == newList[newItemPosition]
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldList[oldItemPosition].date == newList[newItemPosition].date
}
