/*
 * Confirmation screen operations: show the confirmation, dismiss, go back, show progress.
 */
package com.brarera.iqos.main.fragments.auto_delivery.order.asap_confirmation;

import annotations.NotNull;

import android.graphics.drawable.BitmapDrawable;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

public interface AsapConfirmationView extends AccessibleFragmentView {

    /**
     * Every argument is non-null: an order id, two date strings and a drawable for each date.
     */
    void showConfirmation(@NotNull String orderId,
                          @NotNull String currentDate,
                          @NotNull String asapDate,
                          @NotNull BitmapDrawable currentDrawable,
                          @NotNull BitmapDrawable asapDrawable);

    void dismiss();

    void onBack();

    void showProgress();
}
