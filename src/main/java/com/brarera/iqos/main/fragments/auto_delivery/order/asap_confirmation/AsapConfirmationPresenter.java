/*
 * Confirm, skip and cancel actions of the confirmation screen. The current-date and ASAP-date keys
 * live in a nested holder and are repeated as interface constants with the same values.
 */
package com.brarera.iqos.main.fragments.auto_delivery.order.asap_confirmation;

import annotations.NotNull;

public interface AsapConfirmationPresenter {

    final class AsapConfirmationKeys {
        @NotNull
        public static final String CURRENT_DATE_KEY = "CURRENT_DATE_KEY";
        @NotNull
        public static final String ASAP_DATE_KEY = "ASAP_DATE_KEY";

        /**
         * Only instance, since the constructor is private; reachable through KEYS.
         */
        static final AsapConfirmationKeys INSTANCE = new AsapConfirmationKeys();

        private AsapConfirmationKeys() {
        }
    }

    @NotNull
    String CURRENT_DATE = AsapConfirmationKeys.CURRENT_DATE_KEY;
    @NotNull
    String ASAP_DATE = AsapConfirmationKeys.ASAP_DATE_KEY;
    @NotNull
    AsapConfirmationKeys KEYS = AsapConfirmationKeys.INSTANCE;

    void onConfirm();

    void onSkip();

    void onCancel();
}
