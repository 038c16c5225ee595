/*
 * Shows auto-delivery steps in a RecyclerView with no numbering. Each row loads its image through
 * the S3AssetLoader passed to the constructor and sets its text from a key.
 */
package com.brarera.iqos.main.fragments.auto_delivery.get_started.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemStepBinding
import com.brarera.iqos.helpers.medialoader.image.ImageLoader
import delivery.AutoDeliveryItem

/**
 * One s3AssetLoader is shared by every row that gets bound.
 */
class StepsAdapter(
    private val items: List<AutoDeliveryItem>,
    private val s3AssetLoader: ImageLoader.S3AssetLoader
) : RecyclerView.Adapter<StepsAdapter.StepViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
        // The view is inflated unattached, because RecyclerView attaches rows during layout.
        val binding = ItemStepBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return StepViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class StepViewHolder(private val binding: ItemStepBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AutoDeliveryItem) {
            // bind runs again each time a row is recycled, so every bind starts a load of the new
            // item's image into the reused ImageView.
            s3AssetLoader.load(item.imageKey).into(binding.image)
            binding.text.setTextByKey(item.textKey)
        }

    }
}
