/*
 * Supplies the home carousel's pages to a ViewPager2. Each CampaignItem becomes a fragment, chosen
 * by its article template code. When expandItemVisible is set, one extra HomeUsageExpandFragment
 * page follows the last item. Page ids come from each item's priority, plus a fixed id for the
 * extra page. getItemId and containsItem must agree, so that FragmentStateAdapter keeps the
 * fragments of pages that are still present after either setter calls notifyDataSetChanged.
 */
package com.brarera.iqos.main.fragments.home

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import campaign.CampaignItem
import com.brarera.iqos.main.fragments.home.home_carousel_campaign_slide_item.HomeCarouselSlideItemFragment
import com.brarera.iqos.main.fragments.home.home_carousel_item.CarouselItemFragment
import com.brarera.iqos.main.fragments.home.home_carousel_item_list.HomeCarouselItemListFragment
import com.brarera.iqos.main.fragments.home.home_usage_expand_item.HomeUsageExpandFragment
import home.carousel.image.ImageCarouselItemFragment
import app.presenter.VideoCarouselItemFragment

/**
 * Pager adapter for the home carousel.
 *
 * Contains [CampaignItem]s and, when [expandItemVisible] is true, a [HomeUsageExpandFragment]
 * page after the last item.
 */
class HomePagerAdapter(fragment: Fragment, private var expandItemVisible: Boolean) :
    FragmentStateAdapter(fragment) {

    /**
     * Public, but changes should go through setHomeItems, which also notifies the pager.
     */
    val homeItems = mutableListOf<CampaignItem>()

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Marks the holder not recyclable before the base bind attaches its fragment, so
        // RecyclerView does not return this holder to its pool for reuse.
        holder.setIsRecyclable(false)
        super.onBindViewHolder(holder, position, payloads)
    }

    fun setHomeItems(homeItems: List<CampaignItem>) {
        this.homeItems.clear()
        // Copies the entries, so later changes to the caller's list do not reach the pager.
        this.homeItems.addAll(homeItems)
        notifyDataSetChanged()
    }

    fun setExpandItemVisible(expandItemVisible: Boolean) {
        // Skips the full rebind when the flag is unchanged.
        if (this.expandItemVisible != expandItemVisible) {
            this.expandItemVisible = expandItemVisible
            notifyDataSetChanged()
        }
    }

    override fun createFragment(position: Int): Fragment {
        // Reachable only when the extra page is counted. For example, with 3 items and the flag
        // on, getItemCount is 4 and position 3 builds HomeUsageExpandFragment(3).
        if (position == homeItems.size) {
            return HomeUsageExpandFragment(position)
        }

        val item = homeItems[position]
        return when (item.getArticleTemplateCode()) {
            "HomepageList",
            "HomepageListButton" -> {
                HomeCarouselItemListFragment(item, position)
            }
            "HomepageListVideo" -> {
                VideoCarouselItemFragment(item, position)
            }
            "HomepageListCampaign" -> {
                ImageCarouselItemFragment(item, position)
            }
            "HomepageListSlide" -> {
                HomeCarouselSlideItemFragment(item, position)
            }
            else -> {
                // Any template code not listed above, including an unknown one, gets the default
                // CarouselItemFragment.
                CarouselItemFragment(item, position)
            }
        }
    }

    override fun getItemCount() =
        if (expandItemVisible)
            homeItems.size + 1
        else
            homeItems.size

    // The expand page uses a fixed id
    override fun getItemId(position: Int): Long =
        if (position == homeItems.size)
            /**
             * Every other position uses its item's priority as the id. Two items with equal
             * priority would share one id, so priorities need to be distinct for their pages to be
             * told apart.
             */
            9999L
        else
            homeItems[position].getPriority().toLong()

    // Ids match getItemId, so pages that are still shown are kept.
    override fun containsItem(itemId: Long): Boolean =
        (expandItemVisible && itemId == 9999L) ||
            homeItems.any { it.getPriority().toLong() == itemId }
}
