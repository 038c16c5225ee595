/*
 * RecyclerView adapter for device-setting rows whose item list is held by the DiffUtil callback
 * rather than by the adapter itself. postItemUpdate queues a change for the main thread.
 * updateItem then edits one entry in a copied list and passes it to submitList, which diffs the
 * pending list against the current one, commits it and notifies the adapter. ItemViewHolder draws
 * each row's icon, text, click target and progress bar.
 */
package com.brarera.iqos.main.fragments.nbw2_home_service.adapter.deviceSettings

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.brarera.iqos.R
import databinding.DeviceSettingsItemBinding

class Nbw2HomeDeviceSettingsItemAdapter(
    private val diffUtilCallback: DeviceSettingsDiffCallback,
    var listener: DeviceListItemFragment.ItemListener?
) : RecyclerView.Adapter<Nbw2HomeDeviceSettingsItemAdapter.ItemViewHolder>() {
    
    /**
     * Bound to the main looper so updates posted from any thread reach the list and views on the
     * UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = DeviceSettingsItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The listener is captured when the holder is created, so reassigning the adapter's
        // listener later does not reach holders that already exist.
        return ItemViewHolder(binding = binding, listener = listener)
    }
    
    override fun getItemCount() = diffUtilCallback.currentItems.size
    
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(diffUtilCallback.currentItems[position])
    }
    
    fun postItemUpdate(
        id: DeviceSetting,
        text: String,
        iconId: Int,
        processCode: Int,
        isGoldenStyle: Boolean = false
    ) {
        // Each posted update copies whatever list is current when it runs, so several queued
        // updates apply one after another without losing earlier ones.
        handler.post {
            updateItem(
                this,
                id,
                text,
                iconId,
                processCode,
                isGoldenStyle
            )
        }
    }
    
    fun containsId(id: DeviceSetting): Boolean =
        diffUtilCallback.currentItems.any { item: Nbw2HomeDeviceSettingsItem -> item.id == id }
    
    private fun updateItem(
        adapter: Nbw2HomeDeviceSettingsItemAdapter,
        id: DeviceSetting,
        text: String,
        iconId: Int,
        processCode: Int,
        isGoldenStyle: Boolean
    ) {
        val items = adapter.diffUtilCallback.copyCurrentItems()
        // If no item has this id, nothing changes and the unchanged copy is still submitted.
        items.firstOrNull { it.id == id }?.run {
            this.text = text
            this.icon = iconId
            this.process = processCode
            this.isGoldenStyle = isGoldenStyle
        }
        adapter.submitList(items)
    }
    
    fun submitList(newList: List<Nbw2HomeDeviceSettingsItem>) {
        diffUtilCallback.updatePendingItems(newList)
        // The diff compares current and pending items. Committing before dispatchUpdatesTo lets
        // getItemCount and binding read the new list while the notifications run.
        DiffUtil.calculateDiff(diffUtilCallback).also {
            diffUtilCallback.commitPendingItems()
        }.dispatchUpdatesTo(this)
    }
    
    class ItemViewHolder(
        private val binding: DeviceSettingsItemBinding,
        val listener: DeviceListItemFragment.ItemListener?
    ) : RecyclerView.ViewHolder(binding.root) {
        
        /**
         * Kept from the inflated layout so a recycled row that was golden can go back to the
         * normal bar.
         */
        private val defaultProgressDrawable = binding.progress.progressDrawable
        
        fun bind(item: Nbw2HomeDeviceSettingsItem) {
            binding.icon.setImageResource(item.icon)
            binding.text.setTextByKey(item.text)
            binding.root.setOnClickListener {
                listener?.onItemSelected(item.id)
            }
            if (item.isGoldenStyle) {
                binding.progress.setProgressDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.battery_progress_bar_golden
                    )
                )
            } else {
                binding.progress.setProgressDrawable(defaultProgressDrawable)
            }
            // Set after the drawable swap so the new drawable shows this item's value.
            binding.progress.progress = item.process
        }
    }
}
