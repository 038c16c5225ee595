/*
 * RecyclerView adapter for the expanded campaign list. Position 0 is always inflated as a text
 * row, and every later position as an image row with a label. Rows read the adapter's expanded
 * flag while binding to choose light or dark text. Image rows fetch their icon through the
 * injected S3AssetLoader.
 */
package com.brarera.iqos.main.fragments.home.home_carousel_item_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import campaign.ExpandedListItem
import com.obdefen.support.configurable.views.ConfigurableTextView
import com.brarera.iqos.R
import com.brarera.iqos.helpers.medialoader.image.ImageLoader

class HomeCarouselItemListAdapter (
    val s3AssetLoaderBuilder: ImageLoader.S3AssetLoader
) : RecyclerView.Adapter<HomeCarouselItemListAdapter.BaseItemViewHolder>() {

    companion object {
        private const val viewTypeText = 0
        private const val viewTypeImage = 1
    }

    private var items: List<ExpandedListItem> = ArrayList()

    private var expanded = false

    /**
     * View type depends only on position, so whichever item is first is shown as plain text, for
     * example the title entry that HomeCarouselItemListPresenter.setItem prepends.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) viewTypeText else viewTypeImage
    }

    override fun onBindViewHolder(holder: BaseItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder {
        if (viewType == viewTypeText) {
            val layout = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_home_expanded_text, parent, false)
            return TextItemViewHolder(layout)
        } else {
            val layout = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_home_expaned_image, parent, false)
            return ImageItemViewHolder(layout)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in getItemCount and
     * in binding.
     */
    fun setItems(homeExpandedListItems: List<ExpandedListItem>) {
        items = homeExpandedListItems
    }

    /**
     * The flag is read during bind, so the new colour reaches rows as they are next bound.
     */
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    /**
     * The holders are inner classes so that they can read expanded and s3AssetLoaderBuilder from
     * the adapter.
     */
    abstract inner class BaseItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(homeExpandedListItem: ExpandedListItem)
    }

    inner class TextItemViewHolder(itemView: View) : BaseItemViewHolder(itemView) {

        /**
         * The root of the inflated text layout must itself be a ConfigurableTextView, or this cast
         * throws ClassCastException.
         */
        val textView = itemView as ConfigurableTextView

        override fun bind(homeExpandedListItem: ExpandedListItem) {
            textView.setTextByKey(homeExpandedListItem.title)
            textView.setTextColor(
                ContextCompat.getColor(textView.context,
                    if (expanded) R.color.controlLight else R.color.controlDark))
        }
    }

    inner class ImageItemViewHolder(itemView: View) : BaseItemViewHolder(itemView) {

        private val textView = itemView.findViewById<ConfigurableTextView>(R.id.text)
        val imageView = itemView.findViewById<ImageView>(R.id.image)

        override fun bind(homeExpandedListItem: ExpandedListItem) {
            textView.setTextByKey(homeExpandedListItem.title)
            textView.setTextColor(
                ContextCompat.getColor(textView.context,
                    if (expanded) R.color.controlLight else R.color.controlDark))
            val imgSrc = homeExpandedListItem.icon
            // With no icon, or an icon without an image, no load is started and the image view is
            // left as it is.
            if (imgSrc != null && imgSrc.hasImage()) {
                s3AssetLoaderBuilder.load(imgSrc.imageUrl).into(imageView)
            }
        }
    }

}
