/*
 * Turns the configured in-app notification timeout, given in seconds, into milliseconds.
 */
package com.brarera.iqos.helpers.popupmanager.popup;

import com.brarera.iqos.helpers.configuration.ConfigManager;

public final class PopupTimeouts {

    public static int getTimeoutMillis(final PopupDialogContract popup) {
        final double timeoutSeconds = ConfigManager.getInstance().getInAppNotificationTimeout();
        // E.g. 2.5 s gives 2500 ms; zero or a negative value falls back to DEFAULT_TIMEOUT_MS,
        // 5000.
        return (timeoutSeconds > 0) ? (int) (timeoutSeconds * 1000) : PopupDialogContract.DEFAULT_TIMEOUT_MS;
    }
}
