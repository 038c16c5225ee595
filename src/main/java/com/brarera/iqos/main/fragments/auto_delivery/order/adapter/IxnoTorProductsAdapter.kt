/*
 * Shows a fixed list of order products in a RecyclerView, one card per product. Each holder
 * inflates ItemCardBinding without attaching it to the parent. bind then fills the card from the
 * product at that position: the medium variant's image through Glide, the title, the quantity and
 * the dimming.
 */
package com.brarera.iqos.main.fragments.auto_delivery.order.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorDetails
import app.ui.binding.ItemCardBinding

class IxnoTorProductsAdapter(
    private val products: List<IxnoTorDetails.IxnoTorDelivery.IxnoTorProduct>
) : RecyclerView.Adapter<IxnoTorProductsAdapter.IxnoTorProductHolder>() {

    override fun onBindViewHolder(
        holder: IxnoTorProductHolder,
        position: Int
    ) = holder.bind(products[position])

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): IxnoTorProductHolder = IxnoTorProductHolder(
        ItemCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    override fun getItemCount(): Int = products.size

    inner class IxnoTorProductHolder(
        private val binding: ItemCardBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(product: IxnoTorDetails.IxnoTorDelivery.IxnoTorProduct) {
            with(binding) {
                // Throws NoSuchElementException if the product has no MEDIUM variant; if there are
                // several, the first one listed is used.
                product.variants
                    .first { it.size == IxnoTorDetails.IxnoTorDelivery.IxnoTorProduct.Variant.Size.MEDIUM }
                    .run {
                        Glide.with(root.context)
                            .load(imageUrl)
                            .into(icon)
                    }
                titleText.text = product.title
                // A quantity of 3 shows as "x3"; this literal is why the I18n lint warning is
                // suppressed.
                subtitleText.text = "x${product.quantity}"
                // Dimmed products are drawn at 40% opacity and all others are set back to full
                // opacity, since a recycled view keeps its previous alpha.
                root.alpha = if (product.isDimmed) 0.4f else 1f
            }
        }
    }
}
