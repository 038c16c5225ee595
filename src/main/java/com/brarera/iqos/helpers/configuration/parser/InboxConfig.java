/*
 * Gson model of one inbox flag, read from DISABLE_EMPTY_INBOX_VIEW and false when that key is
 * absent.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

public class InboxConfig {
    @SerializedName("DISABLE_EMPTY_INBOX_VIEW")
    private boolean disableEmptyInboxView;

    public boolean isDisableEmptyInboxView() {
        return disableEmptyInboxView;
    }
}
