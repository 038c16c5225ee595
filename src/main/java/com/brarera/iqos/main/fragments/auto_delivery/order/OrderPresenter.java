/*
 * Contract for the order presenter, together with the string keys its screens use. The keys are
 * defined in a nested holder class and repeated as interface constants.
 * OrderPresenter.SCREEN_TYPE_KEY and OrderKeys.SCREEN_TYPE_KEY therefore carry the same value.
 */
package com.brarera.iqos.main.fragments.auto_delivery.order;

import annotations.NotNull;
import annotations.Nullable;

import java.util.Map;

public interface OrderPresenter {

    final class OrderKeys {
        @NotNull
        public static final String SCREEN_TYPE_KEY = "ORDER_SCREEN_TYPE_KEY";
        @NotNull
        public static final String STATUS_TYPE_KEY = "ORDER_STATUS_TYPE_KEY";
        @NotNull
        public static final String SUMMARY_TYPE_KEY = "ORDER_SUMMARY_TYPE_KEY";

        /**
         * The private constructor below makes this the only instance; it is exposed through KEYS.
         */
        static final OrderKeys INSTANCE = new OrderKeys();

        private OrderKeys() {
        }
    }

    @NotNull
    String SCREEN_TYPE_KEY = OrderKeys.SCREEN_TYPE_KEY;
    @NotNull
    String STATUS_TYPE_KEY = OrderKeys.STATUS_TYPE_KEY;
    @NotNull
    String SUMMARY_TYPE_KEY = OrderKeys.SUMMARY_TYPE_KEY;
    @NotNull
    OrderKeys KEYS = OrderKeys.INSTANCE;

    /**
     * The map may be null, so implementations must handle a load with no values.
     */
    void onDataLoaded(@Nullable Map<Object, ? extends Object> values);

    void onRetry();

    void onConfirm();

    void navigateBack();

    void showError();

    void onStop();

    void showLoading();

    void hideLoading();

    void onResume();
}
