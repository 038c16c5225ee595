/*
 * Shows ExpandedListItem rows in one row layout and colors their text white when highlighted,
 * black otherwise. Each item's icon is loaded through the S3 asset loader, and rows that carry
 * infoText become clickable. setItems and setHighlighted only store state and do not notify the
 * adapter, so they take effect for rows bound after the call. A row click passes that item's
 * infoText to campaignItemClickListener.onLinkClick.
 */
package com.brarera.iqos.main.fragments.home.home_carousel_campaign_slide_item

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

class CampaignSlideAdapter(
    val s3AssetLoaderBuilder: ImageLoader.S3AssetLoader,
    val campaignItemClickListener: CampaignItemClickListener,
) : RecyclerView.Adapter<CampaignSlideAdapter.BaseViewHolder>() {

    /**
     * Replaced by reference in setItems, so the adapter reads whatever list the caller passed.
     */
    private var items = mutableListOf<ExpandedListItem>()
    private var isHighlighted = false

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Every viewType gets the same no-media row layout, wrapped in an ItemViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.hp_2_expanded_item_row_no_media, parent, false)
        )
    }

    fun setItems(homeExpandedListItems: MutableList<ExpandedListItem>) {
        // Keeps the caller's list itself, not a copy, so later edits to that list show up on the
        // next bind.
        this.items = homeExpandedListItems
    }

    fun setHighlighted(highlighted: Boolean) {
        isHighlighted = highlighted
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

        /**
         * Looked up once per holder and reused on every bind.
         */
        private val subtitleView: ConfigurableTextView = itemView.findViewById(R.id.subtitle_view)
        private val titleView: ConfigurableTextView = itemView.findViewById(R.id.item_title_view)
        private val thumbnailView: ImageView = itemView.findViewById(R.id.thumbnail_view)
        private val logoView: ImageView = itemView.findViewById(R.id.logo_view)

        private fun onItemClicked(link: String, view: View) {
            campaignItemClickListener.onLinkClick(link)
        }

        override fun bind(homeExpandedListItem: ExpandedListItem) {
            titleView.setTextWithNullCheck(homeExpandedListItem.title)
            subtitleView.setTextWithNullCheck(homeExpandedListItem.subText)

            // Both text colors are set on every bind, because a reused holder may still carry the
            // other style.
            titleView.setTextColor(
                ContextCompat.getColor(
                    titleView.context,
                    if (isHighlighted) {
                        R.color.white
                    } else {
                        R.color.black
                    }
                )
            )
            subtitleView.setTextColor(
                ContextCompat.getColor(
                    titleView.context,
                    if (isHighlighted) {
                        R.color.white
                    } else {
                        R.color.black
                    }
                )
            )

            val media = homeExpandedListItem.icon
            // The logo shows only when an icon exists and reports an image. GONE also frees the
            // logo's space in the row.
            if (media != null && media.hasImage()) {
                logoView.visibility = View.VISIBLE
                s3AssetLoaderBuilder.load(media.imageUrl).into(logoView)
            } else {
                logoView.visibility = View.GONE
            }

            // infoText acts as the row's link: when present, it shows the thumbnail and wires the
            // click.
            homeExpandedListItem.infoText?.let { link ->
                thumbnailView.visibility = View.VISIBLE
                itemView.setOnClickListener { view -> onItemClicked(link, view) }
            } ?: let {
                thumbnailView.visibility = View.GONE
                itemView.setOnClickListener(null)
            }
        }
    }

    /**
     * Lets onBindViewHolder call bind without knowing the concrete holder type.
     */
    abstract inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        abstract fun bind(item: ExpandedListItem)
    }

    /**
     * Receives the infoText string of the tapped row.
     */
    interface CampaignItemClickListener {
        fun onLinkClick(linkType: String)
    }
}
