/*
 * Displays a list of GetStartedItem entries in a RecyclerView, with one inflated LabelImageBinding
 * row per item. The adapter creates a holder for each row and passes the item at each position to
 * the holder's bind. bind shows the icon through the shared S3 asset loader and sets the value and
 * label texts.
 */
package com.brarera.iqos.main.fragments.experience_insight.get_started.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brarera.iqos.helpers.medialoader.image.ImageLoader
import app.ui.binding.LabelImageBinding
import insights.GetStartedItem

class GetStartedAdapter(
    private val items: List<GetStartedItem>,
    private val s3AssetLoader: ImageLoader.S3AssetLoader
) : RecyclerView.Adapter<GetStartedAdapter.GetStartedViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GetStartedViewHolder {
        val binding = LabelImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GetStartedViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GetStartedViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class GetStartedViewHolder(
        private val binding: LabelImageBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Visibility is set on both branches because holders are recycled. Without the else
         * branch, a row that once showed an icon would keep it visible when rebound to an item
         * with a null iconUrl.
         */
        fun bind(item: GetStartedItem) {
            val iconUrl = item.iconUrl
            if (iconUrl != null) {
                binding.iconImage.visibility = View.VISIBLE
                s3AssetLoader.load(iconUrl).into(binding.iconImage)
            } else {
                binding.iconImage.visibility = View.GONE
            }
            binding.valueText.setTextWithNullCheck(item.valueText)
            binding.labelText.setTextWithNullCheck(item.labelText)
        }

    }
}
