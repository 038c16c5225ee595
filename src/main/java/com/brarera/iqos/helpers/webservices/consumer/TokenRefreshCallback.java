/*
 * Abstract popup callback for a returned body. It optionally stores the body as the terms accept
 * version, then requests a UAM token refresh unless UserSettings still says terms must be shown.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.input.PopupCallback;
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment;
import com.brarera.iqos.helpers.refresh_uam_token.UamTokenRefresher;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback;

public abstract class TokenRefreshCallback extends PopupErrorCallback {

    private final boolean saveToken;


    protected TokenRefreshCallback(ProgressPopupFragment popup, PopupCallback callback, @NonNull FragmentActivity activity, boolean saveToken) {
        super(popup, callback, activity);
        this.saveToken = saveToken;
    }

    @Override
    public void onResponse(String response, int code) {
        // Only delegates; error popups and messages come from PopupErrorCallback and BaseCallback.
        super.onResponse(response, code);
    }

    @Override
    public void onErrorResponse(String response, int code) {
        super.onErrorResponse(response, code);
        // The body is stored before shouldShowTerms is checked below, so the check sees the newly
        // saved version.
        if (saveToken) {
            UserSettings.getInstance().setTermsAcceptVersion(response);
        }
        if (!UserSettings.getInstance().shouldShowTerms()) {
            // When terms are still pending, no refresh is requested.
            UamTokenRefresher.getInstance().requestRefresh();
        }
    }

    @Override
    public void onException(Exception exception) {
        super.onException(exception);
    }
}
