/*
 * Shows a fixed list of ForYouCard states in a RecyclerView and picks one of seven view holders
 * from each card's cardType. getItemViewType turns the type into an int constant,
 * onCreateViewHolder inflates the matching binding and passes it the shared image loader and
 * listener, and onBindViewHolder picks the holder by its class and calls its bind. Each holder
 * fills its texts, loads the image URL, applies optional colors and sends taps to
 * listener.onCardAction. The two campaign holders also send a ForYouTileOpenedEvent when
 * shouldTrack is set. The campaign promotion holder owns an ExoPlayer that plays on attach and is
 * released on detach, on recycle and before each rebind.
 */
package com.brarera.iqos.main.fragments.nbw2_home_service.adapter.for_you

import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CampaignItemBinding
import app.ui.binding.CardPlayerBinding
import app.ui.binding.CardTextBinding
import app.ui.binding.CardTextBinding2
import app.ui.binding.ContentItemBinding
import app.ui.binding.GadgetItemBinding
import app.ui.binding.HowToUseItemBinding
import com.brarera.iqos.R
import com.brarera.iqos.helpers.medialoader.image.ImageLoader
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider
import com.brarera.iqos.main.fragments.nbw2_home_service.adapter.for_you.ForYouCard.ForYouCardState as ForYouCard
import com.brarera.iqos.main.fragments.nbw2_home_service.adapter.for_you.ForYouCard.ForYouCardType
import analytics.campaign_events.ForYouTileOpenedEvent
import app.home.viewholder.HomeAdapter

/**
 * Items are read by index on every bind and the list is never replaced here, so the count and view
 * types stay fixed for the adapter's lifetime.
 */
class ForYouAdapter(
    private val items: List<ForYouCard>,
    private val imageLoader: ImageLoader.S3AssetLoader,
    private val listener: HomeAdapter.HomeListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each constant must stay distinct and appear in both getItemViewType and onCreateViewHolder.
     * For example, CAMPAIGN maps to 5, and 5 inflates CampaignItemBinding into a
     * CampaignViewHolder.
     */
    companion object {
        private const val VIEW_TYPE_PROMOTION = 0
        private const val VIEW_TYPE_GADGET = 1
        private const val VIEW_TYPE_CONTENT = 2
        private const val VIEW_TYPE_PROMOTION_BOTTOM = 3
        private const val VIEW_TYPE_HOW_TO_USE = 4
        private const val VIEW_TYPE_CAMPAIGN = 5
        private const val VIEW_TYPE_CAMPAIGN_PROMOTION = 6

        private val TAG: String = Companion::class.java.name
    }

    /**
     * Binds PROMOTION cards (and any card type the mapping below does not list) to
     * CardTextBinding.
     */
    private class PromotionViewHolder(
        private val binding: CardTextBinding,
        private val imageLoader: ImageLoader.S3AssetLoader,
        private val listener: HomeAdapter.HomeListener
    ) : RecyclerView.ViewHolder(binding.view) {

        fun bind(card: ForYouCard) {

            // Fields cross over on purpose here: card.title goes into the detail view and
            // card.footer into the title view. Only subtitle lands in a view of the same name.
            binding.subtitle.setTextByKey(card.subtitle)
            binding.detail.setTextByKey(card.title)
            binding.title.setTextByKey(card.footer)

            // A null imageUrl skips the load and leaves binding.icon as it is.
            card.imageUrl?.let {
                imageLoader.load(it).into(binding.icon)
            }

            // Color.parseColor takes strings such as "#FF8800", which gives 0xFFFF8800 with full
            // alpha. The color goes to detail and title only, so subtitle keeps its layout color.
            card.textColor?.let { color ->
                Color.parseColor(color).let {
                    binding.detail.setTextColor(it)
                    binding.title.setTextColor(it)
                }
            }

            // The lambda captures the card from this bind, and each rebind replaces it, so a tap
            // always reports the card shown now.
            binding.view.setOnClickListener {
                onCardClick(card)
            }
        }

        private fun onCardClick(card: ForYouCard) {
            listener.onCardAction(card.action)
        }
    }

    /**
     * Binds GADGET cards; only the title text, image and title color are used.
     */
    private class GadgetViewHolder(
        private val binding: GadgetItemBinding,
        private val imageLoader: ImageLoader.S3AssetLoader,
        private val listener: HomeAdapter.HomeListener
    ) : RecyclerView.ViewHolder(binding.view) {

        fun bind(card: ForYouCard) {
            binding.titleText.setTextByKey(card.title)
            card.imageUrl?.let {
                imageLoader.load(it).into(binding.imageView)
            }
            card.textColor?.let { color ->
                Color.parseColor(color).let {
                    binding.titleText.setTextColor(it)
                }
            }

            binding.view.setOnClickListener {
                onCardClick(card)
            }
        }

        private fun onCardClick(card: ForYouCard) {
            listener.onCardAction(card.action)
        }
    }

    /**
     * Binds CONTENT cards; each card field goes into the view of the same name.
     */
    private class ContentViewHolder(
        private val binding: ContentItemBinding,
        private val imageLoader: ImageLoader.S3AssetLoader,
        private val listener: HomeAdapter.HomeListener
    ) : RecyclerView.ViewHolder(binding.view) {

        fun bind(card: ForYouCard) {
            binding.subtitleText.setTextByKey(card.subtitle)
            binding.titleText.setTextByKey(card.title)
            binding.footerText.setTextByKey(card.footer)
            card.imageUrl?.let {
                imageLoader.load(it).into(binding.imageView)
            }
            // The text color skips subtitleText, which keeps its layout color.
            card.textColor?.let { color ->
                Color.parseColor(color).let {
                    binding.titleText.setTextColor(it)
                    binding.footerText.setTextColor(it)
                }
            }

            binding.view.setOnClickListener {
                onCardClick(card)
            }
        }

        private fun onCardClick(card: ForYouCard) {
            listener.onCardAction(card.action)
        }
    }

    /**
     * Binds PROMOTION_BOTTOM cards with CardTextBinding2, using the same crossed mapping as
     * PromotionViewHolder: title goes to footerText and footer goes to titleText.
     */
    private class PromotionBottomViewHolder(
        private val binding: CardTextBinding2,
        private val imageLoader: ImageLoader.S3AssetLoader,
        private val listener: HomeAdapter.HomeListener
    ) : RecyclerView.ViewHolder(binding.view) {

        fun bind(card: ForYouCard) {

            binding.subtitleText.setTextByKey(card.subtitle)
            binding.footerText.setTextByKey(card.title)
            binding.titleText.setTextByKey(card.footer)

            card.imageUrl?.let {
                imageLoader.load(it).into(binding.iconImage)
            }

            card.textColor?.let { color ->
                Color.parseColor(color).let {
                    binding.footerText.setTextColor(it)
                    binding.titleText.setTextColor(it)
                }
            }

            binding.view.setOnClickListener {
                onCardClick(card)
            }
        }

        private fun onCardClick(card: ForYouCard) {
            listener.onCardAction(card.action)
        }
    }

    /**
     * Binds HOW_TO_USE cards; subtitle is not shown.
     */
    private class HowToUseViewHolder(
        private val binding: HowToUseItemBinding,
        private val imageLoader: ImageLoader.S3AssetLoader,
        private val listener: HomeAdapter.HomeListener
    ) : RecyclerView.ViewHolder(binding.view) {

        fun bind(card: ForYouCard) {

            binding.titleText.setTextByKey(card.title)
            binding.footerText.setTextByKey(card.footer)

            card.imageUrl?.let {
                imageLoader.load(it).into(binding.imageView)
            }

            card.textColor?.let { color ->
                Color.parseColor(color).let {
                    binding.titleText.setTextColor(it)
                    binding.footerText.setTextColor(it)
                }
            }

            binding.view.setOnClickListener {
                onCardClick(card)
            }
        }

        private fun onCardClick(card: ForYouCard) {
            listener.onCardAction(card.action)
        }
    }

    /**
     * Binds CAMPAIGN cards with a badge, a background color, a highlight and optional analytics on
     * tap.
     */
    private class CampaignViewHolder(
        private val binding: CampaignItemBinding,
        private val imageLoader: ImageLoader.S3AssetLoader,
        private val listener: HomeAdapter.HomeListener
    ) : RecyclerView.ViewHolder(binding.view) {

        fun bind(card: ForYouCard) {
            binding.title.setTextByKey(card.title)
            // card.footer is shown in the subtitle view; card.subtitle is not used.
            binding.subtitle.setTextByKey(card.footer)
            card.imageUrl?.let {
                imageLoader.load(it).into(binding.imageView)
            }

            // The badge is set both ways on every bind, so a recycled view never keeps a badge
            // from an earlier card.
            binding.badge.visibility = if (card.hasBadge) View.VISIBLE else View.GONE

            // All parsing shares one try. If backgroundColor fails to parse, textColor and the
            // highlight are skipped too, and a bad textColor skips the highlight.
            try {
                card.backgroundColor?.let {
                    binding.background.setBackgroundColor(Color.parseColor(it))
                }
                card.textColor?.let { color ->
                    Color.parseColor(color).let {
                        binding.title.setTextColor(it)
                        binding.subtitle.setTextColor(it)
                    }
                }
                // This runs after textColor, so a highlighted card always shows design_orange on
                // both texts, whatever textColor says.
                if (card.isHighlighted) {
                    binding.title.setTextColor(
                        ContextCompat.getColor(
                            binding.title.context,
                            R.color.design_orange
                        )
                    )
                    binding.subtitle.setTextColor(
                        ContextCompat.getColor(
                            binding.title.context,
                            R.color.design_orange
                        )
                    )
                }
            } catch (e: IllegalArgumentException) {
                // Invalid color strings are ignored
            }

            binding.view.setOnClickListener {
                onCardClick(card)
            }
        }

        private fun onCardClick(card: ForYouCard) {
            listener.onCardAction(card.action)
            // The action is sent first and the event second, and only when shouldTrack is true.
            if (card.shouldTrack) {
                AmplitudeAnalyticsProvider.getInstance().trackEvent(ForYouTileOpenedEvent(card.trackingValue))
            }
        }
    }

    /**
     * Binds CAMPAIGN_PROMOTION cards: an optional image, an optional looping video, and the same
     * color and tracking rules as CampaignViewHolder.
     */
    private class CampaignPromotionViewHolder(
        private val binding: CardPlayerBinding,
        private val imageLoader: ImageLoader.S3AssetLoader,
        private val listener: HomeAdapter.HomeListener
    ) : RecyclerView.ViewHolder(binding.view) {

        /**
         * Holds the player for the current bind; it is null when the card has no videoUrl or after
         * releasePlayer.
         */
        var player: ExoPlayer? = null

        fun bind(card: ForYouCard) {
            // Crossed mapping: card.title goes into subtitleText and card.subtitle into titleText.
            binding.subtitleText.setTextByKey(card.title)
            binding.titleText.setTextByKey(card.subtitle)
            // Hidden first and shown only when a URL exists, so a recycled holder never shows a
            // stale image for a card without one.
            binding.imageView.visibility = View.GONE
            card.imageUrl?.let {
                binding.imageView.visibility = View.VISIBLE
                imageLoader.load(it).into(binding.imageView)
            }

            // Releases the previous card's player before a new one may be built, so a rebound
            // holder never keeps two players. Every bind with a videoUrl builds a new ExoPlayer.
            releasePlayer()
            card.videoUrl?.let { videoUrl ->
                player = ExoPlayer.Builder(binding.view.context).build().apply {
                    // The media item is set and prepared only when a Uri comes back.
                    // REPEAT_MODE_ALL loops the single item without end.
                    var mediaItem: MediaItem? = null
                    Uri.parse(videoUrl)?.let {
                        mediaItem = MediaItem.fromUri(it)
                    }
                    mediaItem?.let {
                        setMediaItem(it)
                        prepare()
                        repeatMode = Player.REPEAT_MODE_ALL
                    }
                    // The player is attached to the view and play() is requested even when no
                    // media item was set.
                    binding.playerView.player = this
                    play()
                }
            }

            // Same single-try rule as CampaignViewHolder, but text color and highlight apply to
            // subtitleText only.
            try {
                card.backgroundColor?.let {
                    binding.contentLayout.setBackgroundColor(Color.parseColor(it))
                }
                card.textColor?.let { color ->
                    Color.parseColor(color).let {
                        binding.subtitleText.setTextColor(it)
                    }
                }
                if (card.isHighlighted) {
                    binding.subtitleText.setTextColor(
                        ContextCompat.getColor(
                            binding.subtitleText.context,
                            R.color.design_orange
                        )
                    )
                }
            } catch (e: IllegalArgumentException) {
                // Invalid color strings are ignored
            }

            binding.view.setOnClickListener {
                onCardClick(card)
            }
        }

        private fun onCardClick(card: ForYouCard) {
            listener.onCardAction(card.action)
            if (card.shouldTrack) {
                AmplitudeAnalyticsProvider.getInstance().trackEvent(ForYouTileOpenedEvent(card.trackingValue))
            }
        }

        /**
         * Does nothing when player is null.
         */
        fun playVideo() {
            player?.play()
        }

        /**
         * Nulling the field makes repeat calls from detach, recycle and bind harmless.
         */
        fun releasePlayer() {
            player?.release()
            player = null
        }
    }

    override fun getItemCount() = items.size

    /**
     * CAMPAIGN maps to 5, for example. Any card type not listed falls back to the promotion layout
     * instead of failing.
     */
    override fun getItemViewType(position: Int): Int = when (items[position].cardType) {
        ForYouCardType.CONTENT -> VIEW_TYPE_CONTENT
        ForYouCardType.GADGET -> VIEW_TYPE_GADGET
        ForYouCardType.PROMOTION -> VIEW_TYPE_PROMOTION
        ForYouCardType.PROMOTION_BOTTOM -> VIEW_TYPE_PROMOTION_BOTTOM
        ForYouCardType.HOW_TO_USE -> VIEW_TYPE_HOW_TO_USE
        ForYouCardType.CAMPAIGN -> VIEW_TYPE_CAMPAIGN
        ForYouCardType.CAMPAIGN_PROMOTION -> VIEW_TYPE_CAMPAIGN_PROMOTION
        else -> VIEW_TYPE_PROMOTION
    }

    /**
     * The holder class decides which bind runs. The holder was built for this position's view
     * type, so the class matches the card type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PromotionViewHolder -> holder.bind(items[position])
            is ContentViewHolder -> holder.bind(items[position])
            is PromotionBottomViewHolder -> holder.bind(items[position])
            is HowToUseViewHolder -> holder.bind(items[position])
            is GadgetViewHolder -> holder.bind(items[position])
            is CampaignViewHolder -> holder.bind(items[position])
            is CampaignPromotionViewHolder -> holder.bind(items[position])
        }
    }

    /**
     * Only the seven constants build holders; any other viewType throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = viewType.let {
            LayoutInflater.from(parent.context)
        }
        return when (viewType) {
            VIEW_TYPE_PROMOTION -> parent.let {
                PromotionViewHolder(
                    CardTextBinding.inflate(layoutInflater, it, false),
                    imageLoader,
                    listener
                )
            }

            VIEW_TYPE_CONTENT -> parent.let {
                ContentViewHolder(
                    ContentItemBinding.inflate(layoutInflater, it, false),
                    imageLoader,
                    listener
                )
            }

            VIEW_TYPE_PROMOTION_BOTTOM -> parent.let {
                PromotionBottomViewHolder(
                    CardTextBinding2.inflate(layoutInflater, it, false),
                    imageLoader,
                    listener
                )
            }

            VIEW_TYPE_GADGET -> parent.let {
                GadgetViewHolder(
                    GadgetItemBinding.inflate(layoutInflater, it, false),
                    imageLoader,
                    listener
                )
            }

            VIEW_TYPE_HOW_TO_USE -> parent.let {
                HowToUseViewHolder(
                    HowToUseItemBinding.inflate(layoutInflater, it, false),
                    imageLoader,
                    listener
                )
            }

            VIEW_TYPE_CAMPAIGN -> parent.let {
                CampaignViewHolder(
                    CampaignItemBinding.inflate(layoutInflater, it, false),
                    imageLoader,
                    listener
                )
            }

            VIEW_TYPE_CAMPAIGN_PROMOTION -> parent.let {
                CampaignPromotionViewHolder(
                    CardPlayerBinding.inflate(layoutInflater, it, false),
                    imageLoader,
                    listener
                )
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Playback starts or resumes when a campaign promotion card comes on screen.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder) {
            is CampaignPromotionViewHolder -> holder.playVideo()
        }
    }

    /**
     * Releases the player when the card leaves the window, so cards that are off screen hold no
     * player resources.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        when (holder) {
            is CampaignPromotionViewHolder -> holder.releasePlayer()
        }
    }

    /**
     * Releases again on recycle. The call is harmless when detach has already released the player.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is CampaignPromotionViewHolder -> holder.releasePlayer()
        }
    }
}
