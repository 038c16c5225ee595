package com.brarera.iqos.main.fragments.nbw2_home_service.adapter.deviceSettings

import androidx.recyclerview.widget.DiffUtil
import java.util.concurrent.CopyOnWriteArrayList

/**
 * DiffUtil callback comparing the current device settings list with the pending one.
 */
class DeviceSettingsDiffCallback(
  initial: List<Nbw2HomeDeviceSettingsItem>
) : DiffUtil.Callback() {

  /**
   * The initial list is copied, so later changes to the caller's list do not affect the old list
   * the diff works from.
   */
  var currentItems: CopyOnWriteArrayList<Nbw2HomeDeviceSettingsItem> = CopyOnWriteArrayList(initial.toMutableList())
  private val pendingItems = mutableListOf<Nbw2HomeDeviceSettingsItem>()

  override fun getOldListSize(): Int = currentItems.size

  override fun getNewListSize(): Int = pendingItems.size

  /**
   * Rows are matched by id alone, so each id must appear at most once per list.
   */
  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
    currentItems[oldItemPosition].id == pendingItems[newItemPosition].id

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
    currentItems[oldItemPosition] == pendingItems[newItemPosition]

  /**
   * This returns new objects, so changes made to them do not reach currentItems.
   */
  fun copyCurrentItems(): List<Nbw2HomeDeviceSettingsItem> =
    currentItems.map { it.copy() }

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
  fun updatePendingItems(updated: List<Nbw2HomeDeviceSettingsItem>) {
    pendingItems.clear()
    pendingItems.addAll(updated)
  }
}
