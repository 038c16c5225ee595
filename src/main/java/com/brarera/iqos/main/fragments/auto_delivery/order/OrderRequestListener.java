/*
 * Reports an order request's outcome: details, success flag, order id and message, each optional,
 * or a cancellation.
 */
package com.brarera.iqos.main.fragments.auto_delivery.order;

import androidx.annotation.Nullable;

import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorDetails;

public interface OrderRequestListener {

    void onRequestResult(@Nullable IxnoTorDetails.IxnoTor details, boolean success,
                         @Nullable String orderId, @Nullable String message);

    void onRequestCancelled();
}
