/*
 * Receives the reply to the in-app link request. When a URL arrives, it dismisses the progress
 * popup and opens that URL in the config manager's browser web view on the host activity, with the
 * presenter's UTM parameters added.
 */
package com.brarera.iqos.main.fragments.login;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.input.PopupCallback;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment;
import com.brarera.iqos.helpers.webservices.consumer.ConfigMessageCallback;

class LoginUrlOpener extends ConfigMessageCallback {

    final LoginPresenter presenter;
    final String key;
    final boolean isPasswordReset;
    final Activity hostActivity;

    LoginUrlOpener(final LoginPresenter presenter, ProgressPopupFragment progressPopup, PopupCallback popupCallback, Activity popupActivity, final String key, final boolean isPasswordReset, final Activity activity) {
        super(progressPopup, popupCallback, popupActivity);
        this.presenter = presenter;
        this.key = key;
        this.isPasswordReset = isPasswordReset;
        this.hostActivity = activity;
    }

    @Override
    protected void onConfigMessage(@NonNull String url) {
        // The progress popup is dismissed first; isPasswordReset then picks the utm_content value
        // added to the URL.
        dismissPopupOnUi();
        ConfigManager.openBrowserWebView(presenter.buildUtmUrl(url, isPasswordReset), hostActivity, null);
    }
}
