/*
 * Shows a list of catalog items in a RecyclerView with one of two row layouts: a simple icon and
 * label, or an icon with a title and label. getItemViewType maps each item's subtype to its layout
 * id, onCreateViewHolder inflates the matching binding for that id, and onBindViewHolder hands the
 * item to the holder's bind. Both holders load the icon through the shared S3 asset loader and set
 * their text by localization key.
 */
package com.brarera.iqos.main.fragments.kodak.features_popup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brarera.iqos.R
import com.brarera.iqos.helpers.medialoader.image.ImageLoader
import catalog.CatalogItem
import app.ui.binding.IconLabelBinding
import databinding.TitledItemBinding

class FeaturesPopupAdapter(private val items: List<CatalogItem>, private val s3AssetLoader: ImageLoader.S3AssetLoader) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder can branch on the
     * same values.
     */
    override fun getItemViewType(position: Int) = when(items[position]) {
        is CatalogItem.SimpleListItem -> R.layout.icon_label
        is CatalogItem.TitledListItem -> R.layout.titled_item
    }

    /**
     * The casts hold because the holder for a position was created from the view type of items[position].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SimpleItemViewHolder -> holder.bind(items[position] as CatalogItem.SimpleListItem)
            is TitledItemViewHolder -> holder.bind(items[position] as CatalogItem.TitledListItem)
        }
    }

    /**
     * Any view type other than the two layout ids throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.icon_label -> SimpleItemViewHolder(IconLabelBinding.inflate(inflater, parent, false))
            R.layout.titled_item -> TitledItemViewHolder(TitledItemBinding.inflate(inflater, parent, false))
            else -> throw Exception("Invalid ViewHolder type")
        }
    }

    /**
     * Declared inner so bind can reach the adapter's s3AssetLoader.
     */
    inner class SimpleItemViewHolder(private val binding: IconLabelBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CatalogItem.SimpleListItem) {
            s3AssetLoader.load(item.imageUrl).into(binding.icon)
            binding.label.setTextByKey(item.textKey)
        }
    }

    inner class TitledItemViewHolder(private val binding: TitledItemBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CatalogItem.TitledListItem) {
            s3AssetLoader.load(item.imageUrl).into(binding.icon)
            binding.title.setTextByKey(item.titleKey)
            binding.label.setTextByKey(item.textKey)
        }
    }
}
