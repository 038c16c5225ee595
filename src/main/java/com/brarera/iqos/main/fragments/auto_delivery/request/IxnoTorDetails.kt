/*
 * Gson target for the auto-delivery response. IxnoTorDetails nests three parts: the subscription
 * (IxnoTor), the upcoming delivery with its price, products and address (IxnoTorDelivery), and the
 * summary key. Every constructor parameter has a default, so Kotlin also generates a no-argument
 * constructor. Gson uses that constructor, and keys absent from the JSON keep these defaults
 * instead of becoming null. The enum-typed fields are nullable because Gson yields null for a name
 * that matches no constant.
 */
package com.brarera.iqos.main.fragments.auto_delivery.request

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The consumer's auto delivery as the ICC API returns it: the subscription, its next delivery and
 * the summary key that analytics and the order screens pass along.
 */
data class IxnoTorDetails(
    @SerializedName("ixnoTor") val ixnoTor: IxnoTor = IxnoTor(),
    @SerializedName("delivery") val delivery: IxnoTorDelivery = IxnoTorDelivery(),
    @SerializedName("orderSummary") val orderSummary: String? = null
) {

    /**
     * Absent dates fall back to Date(0), the epoch instant, and absent day counts fall back to 0.
     * Present dates are read with the date format set on the parser.
     */
    data class IxnoTor(
        @SerializedName("status") val status: IxnoTorStatus? = null,
        @SerializedName("orderState") val orderState: IxnoTorIssue? = null,
        @SerializedName("canSkip") val canSkip: Boolean = false,
        @SerializedName("minDays") val minDays: Int = 0,
        @SerializedName("maxDays") val maxDays: Int = 0,
        @SerializedName("startDate") val startDate: Date = Date(0),
        @SerializedName("endDate") val endDate: Date = Date(0),
        @SerializedName("asapDate") val asapDate: Date = Date(0),
        @SerializedName("nextOrderDate") val nextOrderDate: Date = Date(0)
    ) {
        /**
         * Constants match the JSON strings by name. For example, "ON_HOLD" maps to ON_HOLD, while
         * an unlisted value leaves status null.
         */
        enum class IxnoTorStatus { NONE, ACTIVE, INACTIVE, ON_HOLD, PAYMENT_PENDING }

        /** Why an order is on hold. */
        enum class IxnoTorIssue { OUT_OF_STOCK, PAY_FAIL, DELIVERY_FAIL }
    }

    data class IxnoTorDelivery(
        @SerializedName("status") val status: DeliveryStatus? = null,
        @SerializedName("price") val price: Price = Price(),
        @SerializedName("products") val products: List<IxnoTorProduct> = emptyList(),
        @SerializedName("address") val address: DeliveryAddress = DeliveryAddress()
    ) {
        enum class DeliveryStatus { PROCESSED, EXPECTED, ON_ITS_WAY }

        /**
         * Amounts are Float, so a JSON value such as 9.99 is stored as the nearest float, not
         * exactly.
         */
        data class Price(
            @SerializedName("isVisible") val isVisible: Boolean = false,
            @SerializedName("isEnabled") val isEnabled: Boolean = false,
            @SerializedName("currency") val currency: String = "",
            @SerializedName("deliveryFee") val deliveryFee: Float = 0f,
            @SerializedName("totalPrice") val totalPrice: Float = 0f,
            @SerializedName("nextPayment") val nextPayment: Float = 0f
        )

        /**
         * A product without quantity reads 0, and one without variants gets an empty list.
         */
        data class IxnoTorProduct(
            @SerializedName("title") val title: String = "",
            @SerializedName("quantity") val quantity: Int = 0,
            @SerializedName("isDimmed") val isDimmed: Boolean = false,
            @SerializedName("variants") val variants: List<Variant> = emptyList()
        ) {
            data class Variant(
                @SerializedName("size") val size: Size? = null,
                @SerializedName("imageUrl") val imageUrl: String? = null
            ) {
                /**
                 * An unknown size string leaves Variant.size null rather than failing the whole
                 * parse.
                 */
                enum class Size { SMALL, MEDIUM, LARGE }
            }
        }

        data class DeliveryAddress(
            @SerializedName("address1") val address1: String = "",
            @SerializedName("address2") val address2: String = "",
            @SerializedName("postalCode") val postalCode: String = "",
            @SerializedName("city") val city: String = "",
            @SerializedName("countryCode") val countryCode: String = ""
        )
    }
}
