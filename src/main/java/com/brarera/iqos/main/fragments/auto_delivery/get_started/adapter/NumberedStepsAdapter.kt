/*
 * Shows campaign steps in a RecyclerView. Each row displays its 1-based position next to a title
 * and a description, both set from keys through setTextByKey.
 */
package com.brarera.iqos.main.fragments.auto_delivery.get_started.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemNumberedStepBinding
import delivery.CampaignItem

/**
 * Rows are read by index and the count comes from items.size, so the list must not change unless
 * the adapter is notified.
 */
class NumberedStepsAdapter(private val items: List<CampaignItem>) :
    RecyclerView.Adapter<NumberedStepsAdapter.NumberedViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NumberedViewHolder {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        val binding = ItemNumberedStepBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NumberedViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NumberedViewHolder, position: Int) {
        // Adapter positions start at 0, so the shown number is position + 1: position 2 shows "3".
        holder.bind(position + 1, items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class NumberedViewHolder(private val binding: ItemNumberedStepBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(number: Int, item: CampaignItem) {
            binding.number.text = number.toString()
            binding.title.setTextByKey(item.title)
            binding.description.setTextByKey(item.description)
        }
    }
}
