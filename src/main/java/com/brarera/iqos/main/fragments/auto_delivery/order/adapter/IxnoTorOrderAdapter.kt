/*
 * Renders an auto delivery order screen as a RecyclerView list of IxnoTorOrderState items, with
 * one card layout per state subtype. getItemViewType maps each state to a layout id,
 * onCreateViewHolder maps that id to a binding and holder, and onBindViewHolder casts the item
 * back to the subtype its holder expects, so the three mappings must stay in step. Holders turn
 * taps into OrderActionListener calls: taps that carry an order link go to onUpdateOrder, dismiss
 * and manage taps go to onDashboard, and the disabled summary card goes to onDisableIxnoTor.
 * updateItems replaces the list through a DiffUtil pass using OrderItemDiffCallback.
 */
package com.brarera.iqos.main.fragments.auto_delivery.order.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdefen.support.views.DrawableItemDecoration
import com.brarera.iqos.R
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider
import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorDetails
import com.brarera.iqos.views.ThrottledClickListener
import databinding.AsapBinding
import databinding.CannotSkipBinding
import app.ui.binding.CardItemBinding
import app.ui.binding.CardTextsBinding
import app.ui.binding.ConstraintContentBinding
import databinding.DetailsBinding
import app.ui.binding.FourTextBinding
import app.ui.binding.ProgressCardBinding
import app.ui.binding.ProgressCardBinding2
import app.ui.binding.SingleTextBinding4
import app.analytics.events2.OrderButtonClickedEvent
import app.analytics.events2.OrderStatusAction

/**
 * The passed-in mutable list is the backing store; updateItems clears and refills that same list,
 * so the caller's list changes with it.
 */
class IxnoTorOrderAdapter(
    private val items: MutableList<IxnoTorOrderState>,
    private val listener: OrderActionListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun updateItems(items: List<IxnoTorOrderState>) {
        // The diff is computed first, while this.items still holds the old entries; the callback
        // reads that list by reference, so refilling it before calculateDiff would make old and
        // new look equal and the diff would report no changes while the item count had changed.
        val diff = DiffUtil.calculateDiff(OrderItemDiffCallback(this.items, items))
        this.items.clear()
        this.items.addAll(items)
        // Dispatch comes after the refill, so the adapter already reports the new count and items
        // when RecyclerView applies the insert, remove, move and change events.
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Layout resource ids serve as view types because each is a distinct int; Idle maps to a
     * layout whose holder has no bind step.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is IxnoTorOrderState.Summary -> R.layout.order_state_summary
            is IxnoTorOrderState.Details -> R.layout.order_state_details
            is IxnoTorOrderState.Address -> R.layout.order_state_address_two
            is IxnoTorOrderState.Asap -> R.layout.order_state_asap
            is IxnoTorOrderState.Active -> R.layout.order_state_active
            is IxnoTorOrderState.Idle -> R.layout.order_state_idle
            is IxnoTorOrderState.OnHold -> R.layout.order_state_on_hold
            is IxnoTorOrderState.PaymentPending -> R.layout.order_state_payment_pending
            is IxnoTorOrderState.Skip -> R.layout.order_state_skip
            is IxnoTorOrderState.CannotSkip -> R.layout.order_state_cannot_skip
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast holds because onCreateViewHolder built this holder for the view type that
        // getItemViewType gave this position. EmptyViewHolder, used for Idle, falls to the else
        // branch and needs no data.
        when (holder) {
            is DetailsViewHolder -> {
                holder.bind(items[position] as IxnoTorOrderState.Details)
            }

            is SummaryViewHolder -> {
                holder.bind(items[position] as IxnoTorOrderState.Summary)
            }

            is AddressViewHolder -> {
                holder.bind(items[position] as IxnoTorOrderState.Address)
            }

            is ActiveViewHolder -> {
                holder.bind(items[position] as IxnoTorOrderState.Active)
            }

            is OnHoldViewHolder -> {
                holder.bind(items[position] as IxnoTorOrderState.OnHold)
            }

            is PaymentPendingViewHolder -> {
                holder.bind(items[position] as IxnoTorOrderState.PaymentPending)
            }

            is AsapViewHolder -> {
                holder.bind(items[position] as IxnoTorOrderState.Asap)
            }

            is SkipViewHolder -> {
                holder.bind(items[position] as IxnoTorOrderState.Skip)
            }

            is CannotSkipViewHolder -> {
                holder.bind(items[position] as IxnoTorOrderState.CannotSkip)
            }

            else -> {}
        }
    }

    /**
     * The throwing else is reached only if getItemViewType returns a layout id that this method
     * does not list.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {

            R.layout.order_state_summary -> {
                SummaryViewHolder(
                    CardTextsBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }

            R.layout.order_state_details -> {
                DetailsViewHolder(
                    DetailsBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }

            R.layout.order_state_address_two -> {
                AddressViewHolder(
                    FourTextBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }

            R.layout.order_state_active -> {
                ActiveViewHolder(
                    ProgressCardBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }

            R.layout.order_state_on_hold -> {
                OnHoldViewHolder(
                    ConstraintContentBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }

            R.layout.order_state_payment_pending -> {
                PaymentPendingViewHolder(
                    ProgressCardBinding2.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }

            R.layout.order_state_idle -> {
                EmptyViewHolder(
                    SingleTextBinding4.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }

            R.layout.order_state_asap -> {
                AsapViewHolder(
                    AsapBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }

            R.layout.order_state_skip -> {
                SkipViewHolder(
                    CardItemBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }

            R.layout.order_state_cannot_skip -> {
                CannotSkipViewHolder(
                    CannotSkipBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }

            else -> throw Exception("Invalid ViewHolder type")
        }
    }

    /**
     * Callbacks for holder taps. onUpdateOrder receives the state's nullable link map as given,
     * with no null check in this adapter.
     */
    interface OrderActionListener {
        fun onUpdateOrder(ssoLink: Map<Any, Any>?)
        fun onDashboard()
        fun onDisableIxnoTor()
    }

    inner class DetailsViewHolder(private val binding: DetailsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs again on every rebind, so visibility and listeners are reassigned each time rather
         * than kept from an earlier item.
         */
        fun bind(item: IxnoTorOrderState.Details) {
            with(binding) {

                // The layout manager and adapter are set anew on every bind. The decoration is added once.
                productList.layoutManager = LinearLayoutManager(root.context)
                if (productList.itemDecorationCount == 0) productList.addItemDecoration(
                    DrawableItemDecoration(
                        ContextCompat.getDrawable(
                            productList.context,
                            R.drawable.order_finances_devider
                        )
                    )
                )

                productList.adapter = IxnoTorProductsAdapter(item.products)

                // Visibility is reset before the check because holders are recycled: one bound
                // earlier to an item with hideEditButton would otherwise stay hidden. INVISIBLE
                // keeps the button's space in the layout, unlike GONE.
                viewDetailsButton.visibility = View.VISIBLE
                if (item.hideEditButton) viewDetailsButton.visibility = View.INVISIBLE
                else
                    viewDetailsButton.setOnClickListener {
                        onViewDetailsClicked(
                            item,
                            it
                        )
                    }
            }
        }

        private fun onViewDetailsClicked(item: IxnoTorOrderState.Details, view: View) {
            listener.onUpdateOrder(item.changeAddressSsoLink)
        }
    }

    inner class SummaryViewHolder(private val binding: CardTextsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(item: IxnoTorOrderState.Summary) {
            with(binding) {
                with(item.price) {
                    // Enabled shows the price breakdown. Otherwise the breakdown is hidden and a
                    // card is shown that triggers onDisableIxnoTor.
                    if (isEnabled) {
                        card.visibility = View.GONE
                        contentLayout.visibility = View.VISIBLE
                        // Exact float comparison: only a fee of exactly 0f shows the localized
                        // free text. With currency EUR, a fee of 4.5f shows "EUR 4.5", and 5f
                        // shows "EUR 5.0" because the Float goes through its default string form.
                        secondText.text =
                            if (deliveryFee == 0f) ConfigManager.getInstance()
                                .getLocalizedString("AUTO_DELIVERY_DETAILS_SUMMARY_DELIVERY_FREE") else {
                                "$currency $deliveryFee"
                            }
                        // Total and next payment use the same currency, space, value pattern, with
                        // no zero check.
                        label2.text = "$currency $totalPrice"
                        label5.text = "$currency $nextPayment"
                    } else {
                        card.visibility = View.VISIBLE
                        contentLayout.visibility = View.GONE
                        // Throttled, so rapid repeated taps do not fire several
                        // onDisableIxnoTor calls.
                        card.setOnClickListener(object : ThrottledClickListener() {
                            override fun onThrottledClick() {
                                listener.onDisableIxnoTor()
                            }
                        })
                    }
                }
            }
        }
    }

    inner class AddressViewHolder(private val binding: FourTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: IxnoTorOrderState.Address) {
            with(binding) {
                firstText.text = item.address

                thirdText.visibility = View.VISIBLE
                // Same reset-then-hide pattern as in DetailsViewHolder, so a recycled holder does
                // not keep a hidden edit link.
                if (item.hideEditButton) thirdText.visibility = View.INVISIBLE
                else thirdText.setOnClickListener { onEditAddressClicked(item, it) }
            }
        }

        private fun onEditAddressClicked(item: IxnoTorOrderState.Address, view: View) {
            listener.onUpdateOrder(item.changeAddressSsoLink)
        }
    }

    inner class ActiveViewHolder(private val binding: ProgressCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: IxnoTorOrderState.Active) {
            with(binding) {
                with(item.activeDeliveryData) {
                    binding.subtitle.setText(subtitle)
                    binding.title.text = title

                    binding.progress.setProgress(progress)

                    // The image tap leads to the dashboard rather than opening an order link.
                    binding.image.setOnClickListener { onManageClicked(it) }
                }
            }
        }

        private fun onManageClicked(view: View) {
            listener.onDashboard()
        }
    }

    /**
     * Holder for Idle items: it has no bind method, so onBindViewHolder leaves the inflated layout
     * as it is.
     */
    inner class EmptyViewHolder(binding: SingleTextBinding4) :
        RecyclerView.ViewHolder(binding.root)

    inner class OnHoldViewHolder(private val binding: ConstraintContentBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: IxnoTorOrderState.OnHold) {
            with(binding) {
                // An empty key hides the subtitle with GONE so the card collapses; both branches
                // set visibility because the holder may be reused for an item with or without a
                // reason.
                if (item.reasonTextKey.isEmpty()) {
                    subtitleText.visibility = View.GONE
                } else {
                    subtitleText.visibility = View.VISIBLE
                    subtitleText.setTextByKey(item.reasonTextKey)
                }
                actionButton.setOnClickListener { onReactivateClicked(item, it) }
                imageView.setOnClickListener { onDismissOnHold(it) }
            }
        }

        private fun onReactivateClicked(item: IxnoTorOrderState.OnHold, view: View) {
            // The link goes to the listener first, then an event tagged ON_HOLD with the
            // Reactivate action is tracked, whatever the item's contents.
            listener.onUpdateOrder(item.reactivateSsoLink)
            AmplitudeAnalyticsProvider.getInstance().trackEvent(
                OrderButtonClickedEvent(
                    IxnoTorDetails.IxnoTor.IxnoTorStatus.ON_HOLD,
                    OrderStatusAction.Reactivate
                )
            )
        }

        private fun onDismissOnHold(view: View) {
            listener.onDashboard()
        }
    }

    inner class AsapViewHolder(private val binding: AsapBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: IxnoTorOrderState.Asap) {
            with(binding) {
                calendarIcon.setImageDrawable(item.calendarIcon)
                dateText.text = item.dateText
                subtitleText.text = item.subtitleText
                descriptionView.setTextSaveStyle(item.descriptionText)
                // The description text itself, not a button, is the tap target that sends
                // rescheduleSsoLink to onUpdateOrder.
                descriptionView.setOnClickListener { onUpdateAsap(item) }
                dismissButton.setOnClickListener { onDismissAsap(it) }
            }
        }

        private fun onUpdateAsap(item: IxnoTorOrderState.Asap) {
            listener.onUpdateOrder(item.rescheduleSsoLink)
        }

        private fun onDismissAsap(view: View) {
            listener.onDashboard()
        }
    }

    inner class CannotSkipViewHolder(private val binding: CannotSkipBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: IxnoTorOrderState.CannotSkip) {
            with(binding) {
                dismissButton.setOnClickListener { onDismissCannotSkip(it) }
                // The update button sends the same reschedule link field that AsapViewHolder uses.
                updateButton.setOnClickListener { onUpdateCannotSkip(item, it) }
            }
        }

        private fun onDismissCannotSkip(view: View) {
            listener.onDashboard()
        }

        private fun onUpdateCannotSkip(item: IxnoTorOrderState.CannotSkip, view: View) {
            listener.onUpdateOrder(item.rescheduleSsoLink)
        }
    }

    inner class PaymentPendingViewHolder(private val binding: ProgressCardBinding2) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: IxnoTorOrderState.PaymentPending) {
            with(binding) {
                actionButton.setOnClickListener { onCheckStatusClicked(item, it) }
                imageView.setOnClickListener { onDismissPayment(it) }
            }
        }

        private fun onCheckStatusClicked(item: IxnoTorOrderState.PaymentPending, view: View) {
            // As with the OnHold reactivation, the link goes to the listener first, and the
            // PAYMENT_PENDING event with the CheckOrderStatus action is tracked afterwards.
            listener.onUpdateOrder(item.checkStatusSsoLink)

            AmplitudeAnalyticsProvider.getInstance().trackEvent(
                OrderButtonClickedEvent(
                    IxnoTorDetails.IxnoTor.IxnoTorStatus.PAYMENT_PENDING,
                    OrderStatusAction.CheckOrderStatus
                )
            )
        }

        private fun onDismissPayment(view: View) {
            listener.onDashboard()
        }
    }

    inner class SkipViewHolder(private val binding: CardItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: IxnoTorOrderState.Skip) {
            with(binding) {
                // Only the date text is bound; the badge tap goes to onDashboard.
                valueText.text = item.nextOrderDateText
                badgeIcon.setOnClickListener { onDismissSkip(it) }
            }
        }

        private fun onDismissSkip(view: View) {
            listener.onDashboard()
        }
    }

}
