/*
 * Tells DiffUtil how to compare two IxnoTorOrderState lists for IxnoTorOrderAdapter.updateItems.
 * It matches items by runtime class and compares their contents with equals.
 */
package com.brarera.iqos.main.fragments.auto_delivery.order.adapter

import androidx.recyclerview.widget.DiffUtil

class OrderItemDiffCallback(
    private val oldList: List<IxnoTorOrderState>,
    private val newList: List<IxnoTorOrderState>
) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Two entries of the same subtype count as one item wherever they sit, so a changed
        // Summary is reported as a change, not a removal and an insertion.
        return oldList[oldItemPosition]::class.java === newList[newItemPosition]::class.java
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
