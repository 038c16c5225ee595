/*
 * Shows the battery mode choices as a RecyclerView list and passes taps on a row's selection
 * control to the supplied callback. ListAdapter compares each submitted list against the previous
 * one using the diff callback in the companion, so only changed rows are rebound. Each row binds
 * its title and description by localization key, along with the icon resource and the checked
 * state.
 */
package com.brarera.iqos.main.fragments.device_settings.aem_battery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BatteryModeItemBinding

class AemBatteryModeAdapter(private val itemClickListener: (BatteryModeItem) -> Unit) :
    ListAdapter<BatteryModeItem, AemBatteryModeAdapter.ViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    companion object {

        /**
         * Because item identity groups the two performance modes, switching pause between on and
         * off updates one existing row rather than removing one row and inserting another.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<BatteryModeItem>() {
            // Uses data class equality, so a change to any field, including isSelected or icon,
            // causes the row to be rebound.
            override fun areContentsTheSame(oldItem: BatteryModeItem, newItem: BatteryModeItem): Boolean = oldItem == newItem


            // Eco mode is one item; both performance modes count as the same item
            override fun areItemsTheSame(oldItem: BatteryModeItem, newItem: BatteryModeItem): Boolean {
                return (oldItem.aemBatteryMode == BatteryMode.EcoBatteryMode && newItem.aemBatteryMode == BatteryMode.EcoBatteryMode) ||
                        (oldItem.aemBatteryMode != BatteryMode.EcoBatteryMode && newItem.aemBatteryMode != BatteryMode.EcoBatteryMode)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        BatteryModeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    inner class ViewHolder(private val itemBinding: BatteryModeItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(batteryModeItem: BatteryModeItem) {
            with(itemBinding) {
                batteryModeTitleTextView.setTextByKey(batteryModeItem.title)
                batteryModeIconImageView.setImageResource(batteryModeItem.icon)
                batteryModeDescriptionTextView.setTextByKey(batteryModeItem.description)
                // Set from the data on every bind, because a recycled holder keeps the previous
                // row's checked state.
                batteryModeSelected.isChecked = batteryModeItem.isSelected
                batteryModeSelected.setOnClickListener {
                    // The item is looked up at click time by adapterPosition rather than captured
                    // in bind, so the click reflects the row's current content.
                    val position = adapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        // Passes the whole item to the callback; the adapter does not change the
                        // selection itself.
                        itemClickListener.invoke(getItem(position))
                    }
                }
            }
        }
    }
}
