/*
 * Shows one mixed list in a RecyclerView: String items become title rows, and
 * Nbw2AccountOrdinaryItem and Nbw2AccountLegalItem items each get their own row layout.
 * getItemViewType picks a view type from each item's runtime class. onCreateViewHolder inflates
 * the matching binding, and onBindViewHolder casts the item back by holder class. Taps on ordinary
 * and legal rows go to the listener, while title rows set no click handler. appendItems is the
 * only member that changes the list and notifies, so edits made to the passed-in list any other
 * way are not reported.
 */
package com.brarera.iqos.main.fragments.account_nbw2.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.LegalItemBinding
import app.ui.binding.MessageBinding
import binding.OrdinaryItemBinding

class Nbw2AccountAdapter(private val items: MutableList<Any>, private val listener: Nbw2AccountListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_TITLE = 1
        const val VIEW_TYPE_ORDINARY = 2
        const val VIEW_TYPE_LEGAL = 3
    }

    interface Nbw2AccountListener {
        fun onOrdinaryItemClick(item: Nbw2AccountOrdinaryItem)
        fun onLegalItemClick(item: Nbw2AccountLegalItem)
    }

    /**
     * Reads the old size before adding so the reported range starts at the first new slot: with 4
     * items and 3 new ones, positions 4 to 6 are reported as inserted.
     */
    fun appendItems(newItems: List<Any>) {
        val currentListSize = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(currentListSize, newItems.size)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any class besides the three known ones yields -1, which onCreateViewHolder routes to its
        // else branch.
        return when (items[position]) {
            is String -> VIEW_TYPE_TITLE
            is Nbw2AccountOrdinaryItem -> VIEW_TYPE_ORDINARY
            is Nbw2AccountLegalItem -> VIEW_TYPE_LEGAL
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // These casts hold because the holder was created for the view type derived from this same
        // item's class.
        when (holder) {
            is TitleItemViewHolder -> holder.bindTitle(items[position] as String)
            is OrdinaryItemViewHolder -> holder.bind(items[position] as Nbw2AccountOrdinaryItem)
            is LegalItemViewHolder -> holder.bind(items[position] as Nbw2AccountLegalItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ORDINARY -> {
                val binding = OrdinaryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                OrdinaryItemViewHolder(binding)
            }
            VIEW_TYPE_LEGAL -> {
                val binding = LegalItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                LegalItemViewHolder(binding)
            }
            // Title rows and unknown view types both use the title layout
            else -> {
                val binding = MessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TitleItemViewHolder(binding)
            }
        }
    }

    inner class OrdinaryItemViewHolder(private val binding: OrdinaryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Nbw2AccountOrdinaryItem) {
            binding.apply {
                textView.setTextByKey(item.titleTextKey)
                item.itemIcon?.let { icon.setImageResource(it) }
                // The listener is set again on every bind, so a recycled row reports the item it
                // currently shows.
                root.setOnClickListener { listener.onOrdinaryItemClick(item) }
            }
        }
    }

    inner class LegalItemViewHolder(private val binding: LegalItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Nbw2AccountLegalItem) {
            binding.apply {
                label.setTextByKey(item.titleKey)
                root.setOnClickListener { listener.onLegalItemClick(item) }
            }
        }
    }

    inner class TitleItemViewHolder(private val binding: MessageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * A title item is a plain String, used directly as the text key.
         */
        fun bindTitle(titleTextKey: String) {
            binding.messageText.setTextByKey(titleTextKey)
        }
    }
}
