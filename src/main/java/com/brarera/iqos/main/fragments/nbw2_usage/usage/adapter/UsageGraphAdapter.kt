/*
 * Binds each DailyUsageItem to a circular graph view, passing its graphValues and whether it is
 * the final row, and attaches the shared info-icon listener. The list is fixed at construction,
 * and the adapter offers no way to replace it.
 */
package com.brarera.iqos.main.fragments.nbw2_usage.usage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CircularGraphBinding
import app.usage.model.DailyUsageItem
import com.brarera.iqos.main.fragments.nbw2_usage.usage.MultiCircularGraphView

class UsageGraphAdapter(private val items: List<DailyUsageItem>, private val infoIconClickListener: MultiCircularGraphView.InfoIconClickListener) : RecyclerView.Adapter<UsageGraphAdapter.UsageGraphHolder>()
{

    override fun onBindViewHolder(holder: UsageGraphHolder, position: Int)
    {
        val daily = items[position]
        // isLast is true only for the final position; with 7 items, that is position 6.
        holder.bind(daily, position == itemCount - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UsageGraphHolder
    {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CircularGraphBinding.inflate(inflater,parent,false)
        return UsageGraphHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    inner class UsageGraphHolder(private val binding : CircularGraphBinding) : RecyclerView.ViewHolder(binding.root)
    {

        fun bind(daily: DailyUsageItem, isLast : Boolean)
        {
            binding.graphView.setEntities(daily.graphValues, isLast)
            // Set on every bind because holders are reused across positions.
            binding.graphView.infoIconClickListener = infoIconClickListener
        }
    }
}
