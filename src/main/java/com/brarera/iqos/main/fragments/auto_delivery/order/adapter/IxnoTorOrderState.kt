/*
 * Defines the closed set of states an auto-delivery order view can show, so a when over it must
 * handle every variant. Idle is a singleton with no data. The other variants are data classes
 * holding ready-to-display text, a drawable, products or a price, so equality and copy work on
 * those values. Several hold an optional link map, which may be null.
 */
package com.brarera.iqos.main.fragments.auto_delivery.order.adapter

import android.graphics.drawable.BitmapDrawable
import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorDetails
import delivery.AutoDeliveryViewData

sealed class IxnoTorOrderState {

    object Idle : IxnoTorOrderState()

    data class Active(
        val activeDeliveryData: AutoDeliveryViewData
    ) : IxnoTorOrderState()

    /**
     * Holds a drawable that is already built rather than a resource id, so the icon must exist
     * before this state is created.
     */
    data class Asap(
        val calendarIcon: BitmapDrawable,
        val dateText: String,
        val subtitleText: String,
        val descriptionText: String,
        val rescheduleSsoLink: Map<Any, Any>?
    ) : IxnoTorOrderState()

    data class Skip(
        val nextOrderDateText: String
    ) : IxnoTorOrderState()

    data class OnHold(
        val reasonTextKey: String,
        val reactivateSsoLink: Map<Any, Any>?
    ) : IxnoTorOrderState()

    data class CannotSkip(
        val rescheduleSsoLink: Map<Any, Any>?
    ) : IxnoTorOrderState()

    data class PaymentPending(
        val checkStatusSsoLink: Map<Any, Any>?
    ) : IxnoTorOrderState()

    data class Details(
        val products: List<IxnoTorDetails.IxnoTorDelivery.IxnoTorProduct>,
        val hideEditButton: Boolean,
        val changeAddressSsoLink: Map<Any, Any>?
    ) : IxnoTorOrderState()

    data class Address(
        val address: String,
        val hideEditButton: Boolean,
        val changeAddressSsoLink: Map<Any, Any>?
    ) : IxnoTorOrderState()

    data class Summary(
        val price: IxnoTorDetails.IxnoTorDelivery.Price
    ) : IxnoTorOrderState()
}
