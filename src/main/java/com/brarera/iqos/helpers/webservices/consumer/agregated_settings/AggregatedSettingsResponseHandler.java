/*
 * Popup-aware variant of the settings callback. On onErrorResponse it lets PopupErrorCallback run,
 * calls dismissPopupOnUi, and then passes the message string to AggregatedSettingsUpdater as
 * settings JSON.
 */
package com.brarera.iqos.helpers.webservices.consumer.agregated_settings;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.input.PopupCallback;
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment;
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback;

public abstract class AggregatedSettingsResponseHandler extends PopupErrorCallback implements AggregatedSettingsCallback {

    public AggregatedSettingsResponseHandler(@Nullable ProgressPopupFragment popup, @Nullable PopupCallback popupCallback, @NonNull Activity activity) {
        super(popup, popupCallback, activity);
    }

    @Override
    public void onErrorResponse(String message, int errorCode) {
        super.onErrorResponse(message, errorCode);
        // Dismissing before applySettings makes the popup close even on the updater paths that
        // navigate and return without calling onComplete.
        dismissPopupOnUi();
        applySettings(message);
    }

    @Override
    public void applySettings(String json) {
        AggregatedSettingsUpdater.applySettings(this, json);
    }
}
