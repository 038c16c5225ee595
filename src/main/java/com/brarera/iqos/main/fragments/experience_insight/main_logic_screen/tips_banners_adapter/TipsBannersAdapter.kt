/*
 * Shows tips banners as ViewPager2 pages in ascending priority order. The constructor sorts the
 * given list once, and that sorted list drives the item count, binding and margin choice.
 * onCreateViewHolder inflates a CardActionBinding card per page, and bind sets the card's margins,
 * icon and texts, plus a throttled button that hands the banner's setting to TipClickListener.
 * setupPager is called separately on the pager to unclip its pages, keep them laid out, and
 * install the translation transformer.
 */
package com.brarera.iqos.main.fragments.experience_insight.main_logic_screen.tips_banners_adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.CardActionBinding
import com.brarera.iqos.helpers.medialoader.image.ImageLoader
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.views.ThrottledClickListener
import insightconfig.InsightAction

class TipsBannersAdapter(
    results: List<TipsBannerPagerItem>,
    private val listener: TipClickListener,
    private val s3AssetLoader: ImageLoader.S3AssetLoader
) : RecyclerView.Adapter<TipsBannersAdapter.BannerViewHolder>() {

    /**
     * sortedWith is stable, so banners with equal priority keep their incoming order; e.g.
     * priorities 5, 0, 2 become 0, 2, 5.
     */
    private val items = results.sortedWith(PriorityComparator())

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = CardActionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BannerViewHolder(binding)
    }

    /**
     * With clipping off, pages moved by the transformer can draw outside the pager's padding and
     * bounds. A page limit equal to the item count keeps every page laid out.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupPager(tipsBannerPager: ViewPager2) = with(tipsBannerPager) {
        clipToPadding = false
        clipChildren = false
        offscreenPageLimit = items.size

        // Both gaps are 22 dp, converted to pixels once here and reused by every transform call.
        val itemSpaceLeft = dpToPx(22f, context)
        val itemSpaceRight = dpToPx(22f, context)

        setPageTransformer { page, position ->
            applyPageTransform(itemSpaceLeft, itemSpaceRight, page, position)
        }
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline; e.g. 22 dp at 480 dpi is 22 × 3 = 66 px.
     */
    private fun dpToPx(dp: Float, context: Context): Float {
        val displayMetrics = context.resources.displayMetrics
        val displayDensityDpi = displayMetrics.densityDpi
        val one160DpiDisplayed = displayDensityDpi.toFloat() / 160
        return dp * one160DpiDisplayed
    }

    private fun applyPageTransform(
        itemSpaceLeft: Float, itemSpaceRight: Float, page: View, position: Float,
    ) {
        //Apply the translation proportional to the position
        val translationX = position * (-(2 * itemSpaceLeft + itemSpaceRight))

        // The page's grandparent must be the ViewPager2, or this cast throws ClassCastException.
        val viewPager2 = page.parent.parent as ViewPager2
        page.translationX = if (viewPager2.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            //For RTL swap sign of the translation
            -translationX
        } else {
            translationX
        }
    }

    /**
     * Changes and returns the card's existing params, so the card must sit in a LinearLayout; left
     * and right are dp, top and bottom are set to zero.
     */
    private fun CardActionBinding.buildItemLayoutParams(left: Float, right: Float): LinearLayout.LayoutParams =
        (cardView.layoutParams as LinearLayout.LayoutParams).apply {
            setMargins(
                dpToPx(left, contentLayout.context).toInt(),
                0,
                dpToPx(right, contentLayout.context).toInt(),
                0
            )
        }

    private fun applyItemMargins(
        binding: CardActionBinding,
        position: Int
    ) {
        // On large screens the first and last cards get 40 dp on their outer side and 16 dp
        // inside, and other screens reverse this; middle cards get 40 dp on both sides.
        when {
            IQOSApplication.isLargeScreen() -> {
                when (position) {
                    0 -> binding.cardView.layoutParams = binding.buildItemLayoutParams(40f, 16f)
                    items.size - 1 -> binding.cardView.layoutParams = binding.buildItemLayoutParams(16f, 40f)
                    else -> binding.cardView.layoutParams = binding.buildItemLayoutParams(40f, 40f)
                }
            }
            else -> {
                when (position) {
                    0 -> binding.cardView.layoutParams = binding.buildItemLayoutParams(16f, 40f)
                    items.size - 1 -> binding.cardView.layoutParams = binding.buildItemLayoutParams(40f, 16f)
                    else -> binding.cardView.layoutParams = binding.buildItemLayoutParams(40f, 40f)
                }
            }
        }
    }

    inner class BannerViewHolder(
        private val binding: CardActionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            resultItem: TipsBannerPagerItem,
            position: Int
        ) {
            val binding = binding
            // A lone banner gets 16 dp on each side. applyItemMargins is only reached with two or
            // more items, so position 0 and the last position never coincide there.
            if (items.size > 1) {
                applyItemMargins(binding, position)
            } else {
                binding.cardView.layoutParams = binding.buildItemLayoutParams(16f, 16f)
            }

            val icon = resultItem.icon
            // GONE rather than INVISIBLE, so a banner without an icon leaves no empty space.
            if (icon != null) {
                binding.iconImage.visibility = View.VISIBLE
                s3AssetLoader.load(icon).into(binding.iconImage)
            } else {
                binding.iconImage.visibility = View.GONE
            }

            // The item's title fills subtitleText and its text fills titleText.
            binding.subtitleText.setTextWithNullCheck(resultItem.title)
            binding.titleText.setTextWithNullCheck(resultItem.text)

            binding.actionButton.apply {
                setTextWithNullCheck(resultItem.buttonText)
                setOnClickListener(object : ThrottledClickListener() {
                    override fun onThrottledClick() {
                        // A banner without a setting ignores clicks.
                        resultItem.setting?.let { listener.onTipClick(it) }
                    }
                })
            }
        }
    }

    /**
     * Receives the setting of a tapped banner; it is called only when that setting is non-null.
     */
    interface TipClickListener {
        fun onTipClick(resultItem: InsightAction.ResultItem)
    }

    /**
     * Orders by ascending priority for the one-time sort of items.
     */
    private class PriorityComparator : Comparator<TipsBannerPagerItem> {
        override fun compare(o1: TipsBannerPagerItem, o2: TipsBannerPagerItem): Int =
            compareValues(o1.priority, o2.priority)
    }
}
