/*
 * Lists DamageItem entries as tappable cards in a RecyclerView. Each card shows an image, a title
 * and a subtitle. A tap reports that card's item back through OnInstructionClickListener. The list
 * is fixed at construction, so the item count and positions always refer to the same list.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.damage_check

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ItemButtonBinding

import com.brarera.iqos.helpers.medialoader.image.ImageLoader

import diagnostics.DamageItem

class DamageCheckAdapter(private val options: List<DamageItem>,
                         private val listener: OnInstructionClickListener,
                         private val s3AssetLoader: ImageLoader.S3AssetLoader) : RecyclerView.Adapter<DamageCheckAdapter.InstructionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemButtonBinding.inflate(inflater, parent, false)
        return InstructionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: InstructionViewHolder, position: Int) {
        // The position indexes straight into options, which is the same list getItemCount
        // measures.
        holder.bind(options[position])
    }

    override fun getItemCount(): Int {
        return options.size
    }

    /**
     * Implemented by the host screen to receive the tapped item.
     */
    interface OnInstructionClickListener {
        fun onInstructionClicked(instruction: DamageItem)
    }

    inner class InstructionViewHolder(val binding: ItemButtonBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The image is fetched through the asset loader. Title and subtitle are set with
         * setTextByKey, so the DamageItem fields hold text keys rather than shown text.
         */
        fun bind(option: DamageItem) {
            s3AssetLoader
                    .load(option.image.path)
                    .into(binding.image)

            binding.subtitleText.setTextByKey(option.subtitle)
            binding.titleText.setTextByKey(option.title)

            // Set again on every bind, because holders are recycled across items.
            binding.button.setOnClickListener(::onItemClicked)
        }

        private fun onItemClicked(view: View) {
            // The item is looked up from bindingAdapterPosition when the tap happens, so a
            // recycled holder reports the item it currently shows.
            listener.onInstructionClicked(options[bindingAdapterPosition])
        }
    }
}
