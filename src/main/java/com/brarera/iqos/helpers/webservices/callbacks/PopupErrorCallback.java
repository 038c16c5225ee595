package com.brarera.iqos.helpers.webservices.callbacks;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.input.PopupCallback;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs;
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment;
import com.brarera.iqos.main.application.IQOSApplication;

import java.net.ConnectException;

/**
 * Shows an error popup on failure, using BaseCallback's message, and dismisses an optional
 * progress popup. For error responses, a 426 stops here because BaseCallback has already queued
 * the upgrade popup. A 503 switches the popup tag to the backend-down popup and makes closing it
 * finish the activity. Both dismissal and popup display go through runWhenResumed. A
 * ConnectException shows no popup. Other exceptions show a general server-error popup. Setting
 * showPopup false hides popups but still dismisses the progress popup.
 */
public abstract class PopupErrorCallback extends BaseCallback {

    /**
     * This is the default tag. Once applyStatusCode replaces it, the new tag stays for all later
     * popups from this instance.
     */
    protected String popupKey = "SERVICE_ERROR_POPUP";
    protected final ProgressPopupFragment popup;
    protected final Activity activity;
    protected PopupCallback closeAction;
    protected boolean showPopup = true;

    public PopupErrorCallback(@Nullable ProgressPopupFragment popup, @Nullable PopupCallback closeAction, @NonNull Activity activity) {
        this.popup = popup;
        this.closeAction = closeAction;
        this.activity = activity;
    }

    private void showErrorPopup() {
        buildPopup(errorMessage);
    }

    private void dismissPopup() {
        if (popup != null) {
            popup.dismissSafely();
        }
    }

    @Override
    public void onResponse(String response, int code) {
        super.onResponse(response, code);
        if (isUpgradeRequired()) {
            return;
        }
        // Runs before any popup is queued, so a 503 popup already uses the backend-down tag and
        // finish action.
        applyStatusCode(code);
        dismissPopupOnUi();
        if (showPopup) {
            // showErrorPopup reads errorMessage when it runs, not when it is queued.
            IQOSApplication.getInstance().runWhenResumed(this::showErrorPopup);
        }
    }

    @Override
    public void onException(Exception e) {
        super.onException(e);
        dismissPopupOnUi();
        // A ConnectException still dismisses the progress popup but shows nothing.
        if (showPopup && !(e instanceof ConnectException)) {
            IQOSApplication.getInstance().runWhenResumed(this::buildServerErrorPopup);
        }
    }

    protected void applyStatusCode(int code) {
        if (code == SERVICE_UNAVAILABLE) {
            popupKey = "BACKEND_DOWN_ERROR_POPUP";
            // This replaces any close action given to the constructor.
            closeAction = activity::finish;
        }
    }

    protected PopupDialogFragment buildServerErrorPopup() {
        return buildPopup(ConfigManager.getInstance().getLocalizedString("MESSAGE_GENERAL_SERVER_ERROR"));
    }

    /**
     * The message goes into the title field while setHideTitle(true) is also set; closeAction is
     * read at show time.
     */
    protected PopupDialogFragment buildPopup(String errorMessage) {
        return new PopupDialogs.PopupBuilder()
                .setTag(popupKey)
                .setHideTitle(true)
                .setTitle(errorMessage)
                .setCallback(closeAction)
                .show(activity);
    }

    protected void dismissPopupOnUi() {
        IQOSApplication.getInstance().runWhenResumed(this::dismissPopup);
    }
}
