/*
 * Lays out the home screen as a vertical RecyclerView of HomeSection items, which are held by
 * callback rather than by the adapter. getItemViewType maps each section subclass to a layout id,
 * onCreateViewHolder turns that id into the matching holder and binding, and onBindViewHolder
 * casts the item back to that subclass. Every change goes through submitList, which sorts by
 * weight, diffs against the old items using callback, and then dispatches the updates. The
 * listener and asset loader are passed on to the holders that need them.
 */
package app.home.viewholder

import com.brarera.iqos.R

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardItemBinding2
import app.ui.binding.ForYouBinding
import app.ui.binding.IqosClubGetStartedBinding
import app.ui.binding.PaymentPendingBinding
import app.ui.binding.ProgressDetailBinding
import app.ui.binding.ProgressPanelBinding
import app.ui.binding.IxnoTorPausedBinding
import app.ui.binding.CardContentBinding
import app.ui.binding.SimpleItemBinding
import app.ui.binding.SupportBinding
import app.ui.binding.UsageBinding
import com.brarera.iqos.helpers.medialoader.image.ImageLoader.S3AssetLoader
import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorDetails
import com.brarera.iqos.main.fragments.nbw2_home_service.HomeSection
import com.brarera.iqos.main.fragments.nbw2_home_service.adapter.for_you.ForYouCard

class HomeAdapter(
    val callback: HomeCallback,
    private val s3AssetLoader: S3AssetLoader,
    val listener: HomeListener
) : RecyclerView.Adapter<HomeAdapter.BaseViewHolder>() {

    /**
     * Seven methods have no default body and must be implemented: loadImage, onOpenRequest,
     * onRemoveItem, onLinkClick, onSupportClick, onNavigate and trackEvent. The others default to
     * doing nothing.
     */
    interface HomeListener {
        fun onPauseDelivery() {}
        fun loadImage(view: ImageView, url: String)
        fun onRetry() {}
        fun onOpenRequest(status: IxnoTorDetails.IxnoTor.IxnoTorStatus)
        fun onRemoveItem(type: HomeSection.SectionType)
        fun onCardAction(action: ForYouCard.CardAction?) {}
        fun onCollapse() {}
        fun onRefresh() {}
        fun onLinkClick(searchQuery: String)
        fun onSupportClick()
        fun onNavigate(toString: String)
        fun showEmpty() {}
        fun trackEvent(any: Map<Any, Any>?)
    }

    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        const val COLLAPSED_STATE_PAYLOAD = "COLLAPSED_STATE_PAYLOAD"
    }

    /**
     * Drops every section whose type matches the new item's type and appends the new item. If no
     * such section existed, this simply adds the item. Sorting then moves it into its weight slot.
     */
    fun replaceItem(newItem: HomeSection) {
        val current = callback.items.filterNot { it.type == newItem.type }
        submitList(current + newItem)
    }

    /**
     * Indexes callback.items directly, so the position must be valid for the list that callback is
     * holding at that moment.
     */
    fun getItem(position: Int) = callback.items[position]

    override fun getItemCount() = callback.items.size

    /**
     * Layout resource ids are used as view types. The when has no else branch, so adding a
     * HomeSection subclass without a case here will not compile.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is HomeSection.UsageSection -> R.layout.nbw2_view_holder_usage
            is HomeSection.IxnoTorSection -> R.layout.nbw2_view_holder_progress
            is HomeSection.IxnoTorMessageSection -> R.layout.nbw2_view_holder_generic_image
            is HomeSection.IxnoTorDetailsSection -> R.layout.nbw2_view_holder_order_status
            is HomeSection.ServicesSection -> R.layout.nbw2_view_holder_auto_delivery
            is HomeSection.IxnoTorAccountSection -> R.layout.nbw2_view_holder_payment_pending
            is HomeSection.ForYouSection -> R.layout.nbw2_view_holder_cards_list
            is HomeSection.YourIqosSection -> R.layout.nbw2_view_holder_your_iqos_title
            is HomeSection.IqosClubEmptySection -> R.layout.nbw2_common_item_spacer
            is HomeSection.IqosClubSection -> R.layout.nbw2_view_holder_iqos_club_get_started
            is HomeSection.GlobalSupportSection -> R.layout.nbw2_view_holder_nbw_home_links
            is HomeSection.ContestsSection -> R.layout.nbw2_view_holder_contest
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Each holder must receive the section type that its view type came from; a mismatch
        // throws ClassCastException. A holder type with no branch here is left unbound.
        when (holder) {
            is UsageViewHolder -> holder.bind(getItem(position) as HomeSection.UsageSection)
            is ProgressViewHolder -> holder.bind(getItem(position) as HomeSection.IxnoTorSection)
            is ImageViewHolder -> holder.bind(getItem(position) as HomeSection.IxnoTorMessageSection)
            is OrderStatusViewHolder -> holder.bind(getItem(position) as HomeSection.IxnoTorDetailsSection)
            is IxnoTorViewHolder -> holder.bind(getItem(position) as HomeSection.ServicesSection)
            is PaymentPendingViewHolder -> holder.bind(getItem(position) as HomeSection.IxnoTorAccountSection)
            is ForYouViewHolder -> holder.bind(getItem(position) as HomeSection.ForYouSection)
            is ContestBannerViewHolder -> holder.bind(getItem(position) as HomeSection.ContestsSection)
            is EmptyViewHolder -> holder.bind(getItem(position) as HomeSection.YourIqosSection)
            is SpacerViewHolder -> holder.bind(getItem(position) as HomeSection.IqosClubEmptySection)
            is NbwHomeLinksViewHolder -> holder.bind(getItem(position) as HomeSection.GlobalSupportSection)
            is IqosClubGetStartedHolder -> holder.bind(getItem(position) as HomeSection.IqosClubSection)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            // These branches must stay in step with getItemViewType. YourIqosSection and
            // IqosClubEmptySection share SimpleItemBinding but keep separate view types, so each
            // gets its own holder.
            R.layout.nbw2_view_holder_usage -> UsageViewHolder(UsageBinding.inflate(inflater, parent, false), listener)
            R.layout.nbw2_view_holder_progress -> ProgressViewHolder(ProgressDetailBinding.inflate(inflater, parent, false), listener)
            R.layout.nbw2_view_holder_order_status -> OrderStatusViewHolder(ProgressPanelBinding.inflate(inflater, parent, false), listener)
            R.layout.nbw2_view_holder_generic_image -> ImageViewHolder(CardItemBinding2.inflate(inflater, parent, false), s3AssetLoader, listener)
            R.layout.nbw2_view_holder_contest -> ContestBannerViewHolder(CardContentBinding.inflate(inflater, parent, false), listener)
            R.layout.nbw2_view_holder_auto_delivery -> IxnoTorViewHolder(IxnoTorPausedBinding.inflate(inflater, parent, false), s3AssetLoader, listener)
            R.layout.nbw2_view_holder_payment_pending -> PaymentPendingViewHolder(PaymentPendingBinding.inflate(inflater, parent, false), listener)
            R.layout.nbw2_view_holder_cards_list -> ForYouViewHolder(ForYouBinding.inflate(inflater, parent, false), s3AssetLoader, listener)
            R.layout.nbw2_view_holder_your_iqos_title -> EmptyViewHolder(SimpleItemBinding.inflate(inflater, parent, false))
            R.layout.nbw2_common_item_spacer -> SpacerViewHolder(SimpleItemBinding.inflate(inflater, parent, false))
            R.layout.nbw2_view_holder_nbw_home_links -> NbwHomeLinksViewHolder(SupportBinding.inflate(inflater, parent, false), listener)
            R.layout.nbw2_view_holder_iqos_club_get_started -> IqosClubGetStartedHolder(IqosClubGetStartedBinding.inflate(inflater, parent, false), s3AssetLoader, listener)
            else -> ImageViewHolder(CardItemBinding2.inflate(inflater, parent, false), s3AssetLoader, listener)
        }
    }

    /**
     * Sorts by ascending type weight. sortedWith is stable, so sections with equal weights keep
     * their input order, and a section added by replaceItem goes after others of the same weight.
     * For example, weights 1 and 3 plus a new section of weight 2 give the order 1, 2, 3.
     */
    class WeightComparator : Comparator<HomeSection> {
        override fun compare(o1: HomeSection, o2: HomeSection) = compareValues(o1.type.weight, o2.type.weight)
    }

    /**
     * Removes every section of that type. If none match, the same items are submitted again, which
     * yields an empty diff.
     */
    fun removeItem(toRemove: HomeSection.SectionType) {
        val current = callback.items.filter { it.type != toRemove }
        submitList(current)
    }

    fun submitList(newList: List<HomeSection>) {
        // The new items are handed to callback before the diff because calculateDiff reads them
        // through callback. commitChanges runs only after the diff is computed. The updates are
        // dispatched last, so any rebinds they trigger read the items as committed.
        callback.setNewItems(newList.sortedWith(WeightComparator()))
        val diffResult = DiffUtil.calculateDiff(callback)
        callback.commitChanges()
        diffResult.dispatchUpdatesTo(this)
    }
}
