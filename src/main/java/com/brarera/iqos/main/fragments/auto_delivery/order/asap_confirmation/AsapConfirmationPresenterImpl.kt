/*
 * Drives the deliver-as-soon-as-possible confirmation dialog. load reads both dates and the order
 * summary from the view's arguments, then turns them into texts and day badges through
 * IxnoTorTools. onConfirm closes the dialog and starts the ASAP request. Every outcome of that
 * request (a parsed body, an error status or an unreadable body) goes to showResult, which on the
 * app thread dismisses the view and opens IxnoTorRequestResultPopup on the host activity.
 */
package com.brarera.iqos.main.fragments.auto_delivery.order.asap_confirmation

import com.brarera.iqos.main.fragments.auto_delivery.order.IxnoTorRequestResultPopup
import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorCallback
import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorDetails
import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorDetailsRequest
import com.brarera.iqos.viewpresenter.BasePresenter
import ixnotor.tools.IxnoTorTools
import java.util.Date

/**
 * Shows the current and the earliest delivery date from the dialog's arguments; on confirm asks the
 * ICC API to deliver as soon as possible and hands the outcome to the result popup.
 */
class AsapConfirmationPresenterImpl(view: AsapConfirmationView) :
    BasePresenter<AsapConfirmationView>(view), AsapConfirmationPresenter {

    /**
     * These are getters, not stored values, so each access reads the arguments bundle again. A
     * missing key or missing arguments yields null.
     */
    private val currentDate: Date?
        get() = presenter.arguments?.getSerializable(AsapConfirmationPresenter.CURRENT_DATE) as Date?

    private val asapDate: Date?
        get() = presenter.arguments?.getSerializable(AsapConfirmationPresenter.ASAP_DATE) as Date?

    private val orderSummary: String?
        get() = presenter.arguments?.getString(AsapConfirmationDialog.ORDER_SUMMARY_KEY)

    /** Fills the dialog; does nothing without both dates or a host activity. */
    fun load() {
        val current = currentDate ?: return
        val asap = asapDate ?: return
        val activity = hostActivity ?: return
        val dates = IxnoTorTools.asapPopupDates(current, asap)
        presenter.showConfirmation(
            orderSummary ?: "",
            dates.first,
            dates.second,
            IxnoTorTools.createDayBadge(activity, current, true),
            IxnoTorTools.createDayBadge(activity, asap, false)
        )
    }

    override fun onConfirm() {
        // The dialog is closed before the request starts, so the answer is shown in a separate
        // popup rather than in this dialog.
        runOnAppThread { presenter.onBack() }
        IxnoTorDetailsRequest(object : IxnoTorCallback() {
            override fun onSuccess(ixnoTorDetails: IxnoTorDetails) {
                // Success passes only the subscription part and no message. Both failure paths
                // pass null details, so the popup gets just the message, which is null for an
                // exception without one.
                showResult(ixnoTorDetails.ixnoTor, null)
            }

            override fun onError(message: String?, errorCode: Int) {
                showResult(null, message)
            }

            override fun onException(ex: Exception?) {
                showResult(null, ex?.message)
            }
        }, true).execute()
    }

    private fun showResult(ixnoTor: IxnoTorDetails.IxnoTor?, message: String?) {
        runOnAppThread {
            presenter.showProgress()
            // The host activity is read before dismiss. If it is null, the view is still dismissed
            // but no popup appears.
            val activity = hostActivity
            presenter.dismiss()
            activity?.let {
                IxnoTorRequestResultPopup(ixnoTor, true, message, orderSummary)
                    .show(it.supportFragmentManager, IxnoTorRequestResultPopup.TAG)
            }
        }
    }

    override fun onSkip() {
        presenter.dismiss()
    }

    override fun onCancel() {
        presenter.dismiss()
    }
}
