package com.brarera.iqos.main.fragments.nbw2_home_service.adapter.deviceSettings

import androidx.recyclerview.widget.DiffUtil
import java.util.concurrent.CopyOnWriteArrayList

/**
 * DiffUtil callback comparing the current device settings list with the pending one.
 */
class DeviceSettingsDiffCallback(
  initial: List<DeviceSettingsItem>
) : DiffUtil.Callback() {

  /**
   * The initial list is copied, so later changes to the caller's list do not affect the old list
   * the diff works from.
   */
  var currentItems: CopyOnWriteArrayList<DeviceSettingsItem> = CopyOnWriteArrayList(initial.toMutableList())
  private val pendingItems = mutableListOf<DeviceSettingsItem>()

  override fun getOldListSize(): Int = currentItems.size

  override fun getNewListSize(): Int = pendingItems.size

  /**
   * Rows are matched by itemId alone, so each itemId must appear at most once per list.
   */
  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
    currentItems[oldItemPosition].itemId == pendingItems[newItemPosition].itemId

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
    currentItems[oldItemPosition] == pendingItems[newItemPosition]

  /**
   * This returns new objects, so changes made to them do not reach currentItems.
   */
  fun copyCurrentItems(): List<DeviceSettingsItem> =
    currentItems.map {
      DeviceSettingsItem(
        itemId = it.itemId,
        processCode = it.processCode,
        iconId = it.iconId,
        textValue = it.textValue,
        isEnabled = it.isEnabled
      )
    }

  /**
   * Call this only after DiffUtil has finished calculating the diff. Committing earlier makes the
   * old and new lists identical, and no changes are dispatched.
   */
  fun commitPendingItems() {
    currentItems.clear()
    currentItems.addAll(pendingItems)
  }

  /**
   * The update replaces the pending list rather than merging into it.
   */
  fun updatePendingItems(updated: List<DeviceSettingsItem>) {
    pendingItems.clear()
    pendingItems.addAll(updated)
  }
}
