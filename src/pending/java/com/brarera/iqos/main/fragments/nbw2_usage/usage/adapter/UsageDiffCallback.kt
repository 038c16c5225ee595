package com.brarera.iqos.main.fragments.nbw2_usage.usage.adapter

import androidx.recyclerview.widget.DiffUtil
import app.usage.model.WeeklyUsageItem

/**
 * b compares weeks only by date, while a compares whole items with equals.
 */
class UsageDiffCallback(private val oldList: List<WeeklyUsageItem>, private val newList: List<WeeklyUsageItem>) : DiffUtil.Callback()
{
    override fun e(): Int = oldList.size
    override fun d(): Int = newList.size
    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean = oldList[oldItemPosition] == newList[newItemPosition]
    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean = oldList[oldItemPosition].date == newList[newItemPosition].date
}
