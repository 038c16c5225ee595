/*
 * Dismisses a progress popup and replaces any earlier error popup when a request fails. An error
 * response shows the message computed by BaseCallback, unless a 426 has already queued the upgrade
 * popup. A ConnectException shows the offline-user popup instead. Any other exception shows a
 * localized general server-error popup, but only when a host activity exists.
 */
package com.brarera.iqos.helpers.webservices.callbacks;

import androidx.fragment.app.FragmentActivity;

import app.input.PopupCallback;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs;
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment;

import java.net.ConnectException;

public class ErrorPopupCallback extends BaseCallback {

    protected final ProgressPopupFragment popup;
    protected final PopupCallback closeAction;
    protected final FragmentActivity host;
    /**
     * createErrorPopup reassigns this, so each new error closes the previous error popup before
     * showing its own.
     */
    protected PopupDialogFragment errorPopup;
    /**
     * This class only ever closes this popup; it never replaces it.
     */
    protected PopupDialogFragment connectionErrorPopup;

    public ErrorPopupCallback(ProgressPopupFragment progressPopup, PopupCallback closeAction, FragmentActivity activity,
                              PopupDialogFragment customErrorPopup, PopupDialogFragment customConnectionErrorPopup) {
        popup = progressPopup;
        this.closeAction = closeAction;
        host = activity;
        errorPopup = customErrorPopup;
        connectionErrorPopup = customConnectionErrorPopup;
    }

    @Override
    public void onResponse(String response, int code) {
        super.onResponse(response, code);
        if (isUpgradeRequired()) {
            return;
        }
        // The order is: progress popup dismissed, old error popup closed, then the new one shown
        // with closeAction as its callback.
        dismissPopup();
        closePopup(errorPopup);
        createErrorPopup(errorMessage);
    }

    @Override
    public void onException(Exception e) {
        super.onException(e);
        dismissPopup();
        // Only ConnectException counts as offline here, which is narrower than
        // BaseCallback.isConnectionError. A SocketTimeoutException therefore gets the general
        // error popup.
        if (e instanceof ConnectException) {
            closePopup(connectionErrorPopup);
            PopupDialogs.showOfflineUserScenariosPopup(host, closeAction);
        } else {
            showFallbackError();
        }
    }

    protected void showFallbackError() {
        if (host != null) {
            closePopup(errorPopup);
            createErrorPopup(ConfigManager.getInstance().getLocalizedString("MESSAGE_GENERAL_SERVER_ERROR"));
        }
    }

    protected void createErrorPopup(String errorMessage) {
        errorPopup = new PopupDialogs.PopupBuilder().setTag("SERVICE_ERROR_POPUP").setCallback(closeAction).setMessage(errorMessage).show(host);
    }

    protected void closePopup(PopupDialogFragment popup) {
        if (popup != null) {
            popup.dismissSafely();
        }
    }

    protected void dismissPopup() {
        if (popup != null) {
            popup.dismissSafely();
        }
    }
}
