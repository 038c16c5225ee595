/*
 * Presents an auto-delivery order screen whose kind (DETAILS, ASAP, SKIP or CANNOT_SKIP) and order
 * status come from the arguments read in onConfirm. Each resume fetches the order with an
 * IxnoTorRequest, stores the reply in ixnoTorDetails and turns it into IxnoTorOrderState rows. The
 * first reply after onConfirm goes to showOrders with a title, and later replies go to
 * showSummary. Most other actions read the stored details, so they need one successful load first.
 * Those actions open the ASAP confirmation, follow the configured order-summary link, reopen this
 * screen with another kind, or send a details request whose reply is shown in a popup.
 */
package com.brarera.iqos.main.fragments.auto_delivery.order

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import ixnotor.tools.IxnoTorTools
import com.brarera.iqos.R
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider
import com.brarera.iqos.main.fragments.auto_delivery.order.adapter.IxnoTorOrderState
import com.brarera.iqos.main.fragments.auto_delivery.order.asap_confirmation.AsapConfirmationDialog
import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorCallback
import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorDetails
import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorDetails.IxnoTor.IxnoTorStatus
import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorDetailsRequest
import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorRequest
import com.brarera.iqos.viewpresenter.BasePresenter
import app.analytics.events2.DeliverAsapStartedEvent
import app.analytics.events2.OrderSummaryLinkClickedEvent
import app.analytics.events2.SkipDeliveryNotAvailableEvent
import app.analytics.events2.SkipDeliveryStartedEvent

class OrderPresenterImpl(view: OrderView) :
    BasePresenter<OrderView>(view), OrderPresenter {

    /**
     * Set in onConfirm. It picks the first row and the title, so it must be set before a load
     * completes, or buildItems throws on the uninitialized property.
     */
    private lateinit var screenType: OrderAction

    /**
     * True from onConfirm until the next successful load, which then calls showOrders instead of
     * showSummary.
     */
    private var initialLoad = false

    @Volatile
    private lateinit var ixnoTorDetails: IxnoTorDetails

    /**
     * Passed on unchanged whenever onRetry or hideLoading reopens this screen.
     */
    private lateinit var orderStatus: IxnoTorStatus
    /**
     * Supplies the link lists and address fields of the rows; while it is null, every one of those
     * links is null.
     */
    private val appConfig = ConfigManager.getInstance().analyticsConfig

    override fun onConfirm() {
        initialLoad = true
        // Non-null casts: missing arguments or a missing key throw here.
        screenType = presenter.arguments?.getSerializable("ORDER_SCREEN_TYPE_KEY") as OrderAction
        orderStatus = presenter.arguments?.getSerializable("ORDER_STATUS_TYPE_KEY") as IxnoTorStatus
    }

    /**
     * Reopens this screen from the stored details: as SKIP when the order can be skipped,
     * otherwise as CANNOT_SKIP, keeping the same status and the order summary.
     */
    override fun onRetry() {
        navigateToWithBundle(
            "AUTO_DELIVERY_ORDER", Bundle().apply {
                putSerializable(
                    "ORDER_SCREEN_TYPE_KEY",
                    if (ixnoTorDetails.ixnoTor.canSkip)
                        OrderAction.SKIP
                    else
                        OrderAction.CANNOT_SKIP
                )
                putSerializable(
                    "ORDER_STATUS_TYPE_KEY",
                    orderStatus
                )
                putString("ORDER_SUMMARY_TYPE_KEY", ixnoTorDetails.orderSummary)
            },
        )
    }

    override fun onResume() {
        loadIxnoTorDetails()
    }

    override fun onStop() {}

    private fun loadIxnoTorDetails() {
        // onBack is called before the request and showProgress after every outcome (success, error
        // or exception), so the two bracket the load.
        runOnAppThread { presenter.onBack() }

        IxnoTorRequest(
            true,
            object : IxnoTorCallback() {
                override fun onSuccess(ixnoTorDetails: IxnoTorDetails) {
                    this@OrderPresenterImpl.ixnoTorDetails = ixnoTorDetails
                    // Built only after the reply is stored, because buildItems and createListItem
                    // read the field rather than the parameter.
                    val list = buildItems()

                    // For example, after onConfirm on a DETAILS screen the first success calls
                    // showOrders with orders_screen_title, while other kinds get
                    // edit_address_screen_title; a later resume only calls showSummary.
                    if (initialLoad) {
                        initialLoad = false

                        runOnAppThread {
                            presenter.showOrders(
                                list,
                                if (screenType == OrderAction.DETAILS) {
                                    R.string.orders_screen_title
                                } else {
                                    R.string.edit_address_screen_title
                                }
                            )
                        }
                    } else {
                        runOnAppThread { presenter.showSummary(list) }
                    }

                    runOnAppThread { presenter.showProgress() }
                }

                override fun onError(message: String?, errorCode: Int) {
                    // Errors also go through IxnoTorCallback's own handling via super; the view
                    // only gets showProgress here.
                    super.onError(message, errorCode)
                    runOnAppThread { presenter.showProgress() }
                }

                override fun onException(ex: Exception?) {
                    super.onException(ex)
                    runOnAppThread { presenter.showProgress() }
                }
            }).execute()
    }

    /**
     * Rows in order: the createListItem row when there is one, then Details, then Summary when the
     * order is not on hold and the price is visible, then Address when the formatted address is
     * not empty. Idle comes last when the first row is not Active, Asap or Skip. For example, a
     * DETAILS screen with status ON_HOLD gives OnHold, Details with onHold true, no Summary, an
     * optional Address, then Idle.
     */
    private fun buildItems(): MutableList<IxnoTorOrderState> {
        val list = mutableListOf<IxnoTorOrderState>()
        val details: IxnoTorDetails = ixnoTorDetails
        val delivery = details.delivery
        // createListItem runs once here and its result is reused below. For CANNOT_SKIP the call
        // tracks SkipDeliveryNotAvailableEvent once per build.
        val creation: IxnoTorOrderState? = createListItem()

        if (creation != null) {
            list += creation
        }

        val status: IxnoTorStatus? = details.ixnoTor.status
        val onHold = status == IxnoTorStatus.ON_HOLD
        val showAddress: Boolean =
            status != IxnoTorStatus.ON_HOLD && delivery.price.isVisible
        list += IxnoTorOrderState.Details(
            delivery.products,
            onHold,
            appConfig?.orderPaymentInfo?.detailsLinks
        )

        if (showAddress) {
            list += IxnoTorOrderState.Summary(delivery.price)
        }

        val addressData = IxnoTorTools.formatAddress(delivery.address,appConfig?.addressFields)
        if (addressData.isNotEmpty()) {
            list += IxnoTorOrderState.Address(
                addressData,
                onHold,
                appConfig?.orderPaymentInfo?.addressLinks
            )
        }

        // Active, Asap and Skip first rows tell the view the screen type; any other first row,
        // including none, appends Idle instead.
        val item: IxnoTorOrderState? = creation
        if (item is IxnoTorOrderState.Active) {
            runOnAppThread { presenter.setScreenType(screenType) }
        } else if (item is IxnoTorOrderState.Asap) {
            runOnAppThread { presenter.setScreenType(screenType) }
        } else if (item is IxnoTorOrderState.Skip) {
            runOnAppThread { presenter.setScreenType(screenType) }
        } else {
            list += IxnoTorOrderState.Idle
        }

        return list

    }

    /**
     * DETAILS chooses its row by status: ACTIVE, ON_HOLD and PAYMENT_PENDING each get a row, and
     * any other status, including null, gives none. ASAP needs a host activity for the day badge
     * and throws without one.
     */
    private fun createListItem(): IxnoTorOrderState? = when (screenType) {
        OrderAction.DETAILS -> {
            val details = ixnoTorDetails
            when (details.ixnoTor.status) {
                IxnoTorStatus.ACTIVE -> {
                    IxnoTorOrderState.Active(
                        IxnoTorTools.buildDetailsViewData(details)
                    )
                }
                IxnoTorStatus.ON_HOLD -> {
                    IxnoTorOrderState.OnHold(
                        IxnoTorTools.getStatusTitleKey(details.ixnoTor.orderState),
                        IxnoTorTools.getPrimaryDetailsMap(
                            details.ixnoTor.orderState,
                            appConfig
                        )
                    )
                }
                IxnoTorStatus.PAYMENT_PENDING -> {
                    IxnoTorOrderState.PaymentPending(appConfig?.orderPaymentInfo?.paymentPendingLinks)
                }
                else -> null
            }
        }
        OrderAction.ASAP -> {
            IxnoTorOrderState.Asap(
                IxnoTorTools.createDayBadge(
                    hostActivity!!,
                    ixnoTorDetails.ixnoTor.asapDate,
                    true
                ),
                IxnoTorTools.formatAsapDate(ixnoTorDetails.ixnoTor.asapDate),
                IxnoTorTools.asapSubtitle(ixnoTorDetails.ixnoTor.asapDate),
                IxnoTorTools.asapDescription(
                    false,
                    ixnoTorDetails.ixnoTor.nextOrderDate,
                    ixnoTorDetails.ixnoTor.asapDate
                ),
                appConfig?.orderPaymentInfo?.asapLinks
            )
        }
        OrderAction.SKIP -> {
            IxnoTorOrderState.Skip(
                IxnoTorTools.activeSkipTitle(ixnoTorDetails.ixnoTor.nextOrderDate)
            )
        }
        OrderAction.CANNOT_SKIP -> {
            AmplitudeAnalyticsProvider.getInstance().trackEvent(SkipDeliveryNotAvailableEvent(ixnoTorDetails.orderSummary))
            IxnoTorOrderState.CannotSkip(appConfig?.orderPaymentInfo?.cannotSkipLinks)
        }
    }

    /**
     * Shows the result popup with a message and no order on the host's UI thread; without a host
     * activity nothing is shown.
     */
    private fun showErrorPopup(message: String?) {
        hostActivity?.let { activity ->
            activity.runOnUiThread {
                showMessagePopup(message, activity)
            }
        }
    }

    private fun showMessagePopup(message: String?, activity: FragmentActivity) {
        // The order summary comes from the stored details, so a load must have succeeded first.
        IxnoTorRequestResultPopup(
            null,
            false,
            message,
            ixnoTorDetails.orderSummary
        ).show(activity.supportFragmentManager, "IxnoTorRequestResultPopup")
    }

    /**
     * Shows the result popup for the given order with no message on the host's UI thread, or
     * nothing without a host activity.
     */
    private fun showStatusPopup(ixnoTor: IxnoTorDetails.IxnoTor) {
        hostActivity?.let { activity ->
            activity.runOnUiThread {
                showStatusMessagePopup(ixnoTor, activity)
            }
        }
    }

    private fun showStatusMessagePopup(
        ixnoTor: IxnoTorDetails.IxnoTor,
        activity: FragmentActivity,
    ) {
        IxnoTorRequestResultPopup(
            ixnoTor,
            false,
            null,
            ixnoTorDetails.orderSummary
        ).show(activity.supportFragmentManager, "IxnoTorRequestResultPopup")
    }

    /**
     * A non-null map goes to ConfigManager.handleClick with the host activity; null is ignored.
     */
    override fun onDataLoaded(data: Map<Any, Any>?) {
        data?.let { ConfigManager.getInstance().handleClick(hostActivity, it, null) }
    }

    /**
     * Calls onBack and sends an IxnoTorDetailsRequest. Each outcome calls showProgress, then shows
     * a popup: the returned order on success, or the error or exception message otherwise. The
     * popups' summary is taken from the stored details, not from this reply.
     */
    override fun navigateBack() {
        runOnAppThread { presenter.onBack() }

        val callback = object : IxnoTorCallback() {
            override fun onSuccess(ixnoTorDetails: IxnoTorDetails) {
                runOnAppThread { presenter.showProgress() }
                showStatusPopup(ixnoTorDetails.ixnoTor)
            }

            override fun onError(message: String?, errorCode: Int) {
                runOnAppThread { presenter.showProgress() }
                showErrorPopup(message)
            }

            override fun onException(ex: Exception?) {
                runOnAppThread { presenter.showProgress() }
                showErrorPopup(ex?.message)
            }
        }

        IxnoTorDetailsRequest(callback).execute()
        // Tracked right after the request is sent, without waiting for its outcome, using the
        // stored order summary.
        val amplitudeInstance = AmplitudeAnalyticsProvider.getInstance()
        amplitudeInstance.trackEvent(
            SkipDeliveryStartedEvent(ixnoTorDetails.orderSummary)
        )

    }

    /**
     * Acts only on ASAP screens: it shows AsapConfirmationDialog with the next order date and ASAP
     * date, then tracks DeliverAsapStartedEvent. Other screen types do nothing.
     */
    override fun showError() {
        if (screenType == OrderAction.ASAP) {
            AsapConfirmationDialog.newInstance(
                ixnoTorDetails.ixnoTor.nextOrderDate,
                ixnoTorDetails.ixnoTor.asapDate,
                ixnoTorDetails.orderSummary
            ).show(fragmentManager, AsapConfirmationDialog.tag())

            AmplitudeAnalyticsProvider.getInstance().trackEvent(
                DeliverAsapStartedEvent(ixnoTorDetails.orderSummary)
            )

        }
    }

    /**
     * Follows the configured CHECK_ORDER_SUMMERY link when the config has one.
     * OrderSummaryLinkClickedEvent is tracked only when the stored order has a status.
     */
    override fun showLoading() {
        val redirectMap =
            ConfigManager.getInstance().getMapValue("CHECK_ORDER_SUMMERY")
        if (redirectMap != null) {
            ConfigManager.getInstance().handleClick(hostActivity, redirectMap, null)
        }
        ixnoTorDetails.ixnoTor.status?.let { OrderSummaryLinkClickedEvent(it) }?.let { event ->
            AmplitudeAnalyticsProvider.getInstance().trackEvent(
                event
            )
        }
    }

    /**
     * Reopens this screen as ASAP, keeping the status and the stored order summary.
     */
    override fun hideLoading() {

        val bundle = Bundle()
        bundle.putSerializable("ORDER_SCREEN_TYPE_KEY", OrderAction.ASAP)
        bundle.putSerializable("ORDER_STATUS_TYPE_KEY", orderStatus)
        bundle.putString("ORDER_SUMMARY_TYPE_KEY", ixnoTorDetails.orderSummary)
        navigateToWithBundle(
            "AUTO_DELIVERY_ORDER",
            bundle
        )
    }
}
