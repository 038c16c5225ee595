/*
 * Gson model of one flag that enables the unable-to-pair-on-phone popup, false when the key is
 * absent.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

public class PairingPopupConfig {
    @SerializedName("UNABLE_TO_PAIR_ON_PHONE_POPUP_ENABLED")
    private boolean unableToPairOnPhonePopupEnabled;

    public boolean isUnableToPairOnPhonePopupEnabled() {
        return unableToPairOnPhonePopupEnabled;
    }
}
