/*
 * Shows each pause option as one pager page. The list is diffed on submit. Each bound page gets
 * the option's title and description text keys and the item's own player, so playback is driven
 * outside the adapter.
 */
package com.brarera.iqos.main.fragments.pause_popup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.PauseItemBinding

class PausePopupAdapter : ListAdapter<PausePopupItem, PausePopupAdapter.ViewHolder>(PausePopupAdapter.DiffCallback) {

    inner class ViewHolder(private val pauseItemLayoutBinding: PauseItemBinding) : RecyclerView.ViewHolder(pauseItemLayoutBinding.root) {
        @OptIn(UnstableApi::class)
        fun bind(item: PausePopupItem) = with(pauseItemLayoutBinding) {
            titleView.setTextByKey(item.titleTextKey)
            descriptionView.setTextByKey(item.descriptionTextKey)
            // Attaches the item's existing player rather than creating one, so the view only
            // displays whatever that player is doing.
            playerView.player = item.player
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        PauseItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    )

    object DiffCallback : DiffUtil.ItemCallback<PausePopupItem>() {
        // Uses data-class equality, so the player held by each item is part of both comparisons
        // along with the text keys.
        override fun areItemsTheSame(oldItem: PausePopupItem, newItem: PausePopupItem): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: PausePopupItem, newItem: PausePopupItem): Boolean = oldItem == newItem
    }
}
