/*
 * Shows benefit rows, each a text label set by key and an icon that Glide loads from a local asset
 * file returned by ContentDownloader. Lists are submitted through ListAdapter, which diffs them
 * with diffCallback and binds changed rows through BenefitViewHolder.
 */
package com.brarera.iqos.main.fragments.benefit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brarera.iqos.helpers.datamanager.ContentDownloader
import app.ui.binding.TextWithIconBinding

class BenefitRecyclerAdapter : ListAdapter<BenefitItem, BenefitRecyclerAdapter.BenefitViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitViewHolder {
        val binding = TextWithIconBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BenefitViewHolder(binding)
    }

    class BenefitViewHolder(
        private val itemBinding: TextWithIconBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(benefitItem: BenefitItem) {
            itemBinding.textView.setTextByKey(benefitItem.titleKey)
            // A null image is passed as an empty name, so the asset lookup always receives a
            // string.
            Glide.with(itemView.context).load(ContentDownloader.getInstance().getAssetFile(benefitItem.image ?: "")).into(itemBinding.iconView)
        }

    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<BenefitItem>() {

            // Both checks use equality, so an edited item is never treated as the same item, and
            // DiffUtil reports a removal plus an insertion instead of an in-place change.
            override fun areItemsTheSame(oldItem: BenefitItem, newItem: BenefitItem) = oldItem == newItem
            override fun areContentsTheSame(oldItem: BenefitItem, newItem: BenefitItem) = oldItem == newItem

        }

    }

}
