/*
 * Gives DiffUtil an old list, currentItems, and a new list, updatedItems, for the device settings
 * rows. A caller sets the new list with setUpdatedItems, runs the diff and then calls applyUpdate,
 * so the new list becomes the old one for the next round. Calling applyUpdate before the diff
 * would make both sides equal. Rows count as the same item when their itemId matches, and as
 * unchanged when they are equal.
 */
package com.brarera.iqos.main.fragments.device_settings.device_items.helper

import androidx.recyclerview.widget.DiffUtil
import java.util.concurrent.CopyOnWriteArrayList

class DeviceSettingsDiffCallback(initial: List<DeviceSettingItem>) : DiffUtil.Callback() {

    private val updatedItems = mutableListOf<DeviceSettingItem>()

    /**
     * Copy-on-write, so a reader iterating this list works on a snapshot even while applyUpdate
     * replaces its contents.
     */
    var currentItems: CopyOnWriteArrayList<DeviceSettingItem> = CopyOnWriteArrayList(initial.toMutableList())
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return currentItems[oldItemPosition] == updatedItems[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return currentItems[oldItemPosition].itemId == updatedItems[newItemPosition].itemId
    }

    override fun getNewListSize(): Int {
        return updatedItems.size
    }

    override fun getOldListSize(): Int {
        return currentItems.size
    }

    /**
     * Passes each current row through its copy function. ValueSettingItem is tested before
     * ValueItem because when takes the first matching branch.
     */
    fun copyItems(): List<DeviceSettingItem> =
        currentItems.map { item ->
            when (item) {
                is DeviceSettingItem.HeaderItem -> item.copy()
                is DeviceSettingItem.BannerItem -> item.copy()
                is DeviceSettingItem.ButtonItem -> item.copy()
                is DeviceSettingItem.LinkItem -> item.copy()
                is DeviceSettingItem.MidHeaderItem -> item.copy()
                is DeviceSettingItem.DutyToInformItem -> item.copy()
                is DeviceSettingItem.PagerItem -> item.copy()
                is DeviceSettingItem.RegistrationBannerItem -> item.copy()
                is DeviceSettingItem.ValueItem.ValueSettingItem -> item.copy()
                is DeviceSettingItem.StatusItem -> item.copy()
                is DeviceSettingItem.SwitchItem -> item.copy()
                is DeviceSettingItem.ValueItem -> DeviceSettingItem.ValueItem.copy(item)
                is DeviceSettingItem.WarningItem -> item.copy()
            }
        }

    fun applyUpdate() {
        // Refills the existing list rather than assigning a new one, so anything holding
        // currentItems sees the update.
        currentItems.clear()
        currentItems.addAll(updatedItems)
    }

    fun setUpdatedItems(updated: List<DeviceSettingItem>) {
        updatedItems.clear()
        updatedItems.addAll(updated)
    }
}
