/*
 * Reacts to the result of an auto-delivery order request by updating the order view and tracking
 * exactly one Amplitude event. On cancellation it returns to the screen that started the flow. A
 * non-null delivery takes the result branch, where the success flag picks either the deliver-ASAP
 * display (box icon and date) or the skip display ("+1" badge and skip description). A null
 * delivery shows the red notice icon and a failure key chosen by the same flag.
 */
package com.brarera.iqos.main.fragments.auto_delivery.order

import ixnotor.tools.IxnoTorTools
import com.brarera.iqos.R
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider
import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent
import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorDetails
import com.brarera.iqos.reader.helpers.AppPreferences
import com.brarera.iqos.viewpresenter.BasePresenter
import app.analytics.events2.DeliverAsapCompletedEvent
import app.analytics.events2.SkipDeliveryCompletedEvent
import app.nav.bottom.BottomNavItem

class IxnoTorOrderPresenter(view: OrderDetailsView?)
    : BasePresenter<OrderDetailsView>(view), OrderRequestListener {

    override fun onRequestResult(
        delivery: IxnoTorDetails.IxnoTor?,
        success: Boolean,
        message: String?,
        orderSummary: String?
    ) {
        // let and run make which an expression: the last value of each branch is the event that
        // gets tracked, and run handles a null delivery.
        val which: AmplitudeEvent = delivery?.let { it ->
            if (success) {
                val date = IxnoTorTools.successPopupDescription(it)
                // View updates are posted to the app thread, while the description texts and
                // events are built on the calling thread.
                runOnAppThread {
                    presenter.setIcon(R.drawable.ic_icon_box)
                }
                runOnAppThread {
                    presenter.setDate(date)
                }
                DeliverAsapCompletedEvent(true, null, orderSummary)
            } else {
                val res = IxnoTorTools.skipSuccessDescription(it)
                // hostActivity is dereferenced with !!, so this branch requires the presenter to
                // be attached to an activity.
                val icon = IxnoTorTools.createTextBadge(hostActivity!!, "+1", true)
                runOnAppThread {
                    presenter.setImage(icon)
                }
                runOnAppThread {
                    presenter.setDate(res)
                }
                SkipDeliveryCompletedEvent(true, null, orderSummary)
            }
        } ?: run {
            runOnAppThread {
                presenter.setIcon(R.drawable.ic_notice_red)
            }
            runOnAppThread {
                // setStatus gets a string key, not display text: true selects the deliver-ASAP
                // failure key and false selects the skip failure key.
                presenter.setStatus(if (success) "AUTO_DELIVERY_DELIVER_ASAP_POPUP_FAIL_DESCRIPTION" else "AUTO_DELIVERY_SKIP_DELIVERY_FAIL_DESCRIPTION")
            }
            when { success -> {
                    // Failure events carry false and the caller's message, while the non-null
                    // branches pass true and null.
                    DeliverAsapCompletedEvent(false, message, orderSummary)
                }
                else -> {
                    SkipDeliveryCompletedEvent(false, message, orderSummary)
                }
            }
        }

        AmplitudeAnalyticsProvider.getInstance().trackEvent(which)
    }

    override fun onRequestCancelled() {
        // Only "HOME_NBW2" and "SERVICE_NBW2" trigger navigation. A null value or any other name
        // only clears the stored value.
        val back = AppPreferences.getInstance().getFlowStartedFromScreenName()
        back?.let {
            when (it) {
                "HOME_NBW2" -> openScreenDeferred("HOME_NBW2")
                "SERVICE_NBW2" -> openTab(BottomNavItem.SERVICES, "SERVICE_NBW2")
            }
        }
        // The start screen is cleared on every cancel, so a later cancel sees null unless
        // something sets it again.
        AppPreferences.getInstance().setFlowStartedFromScreenName(null)
    }
}
