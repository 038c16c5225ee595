/*
 * A callback for consumer profile requests built on the popup error handling. When its data parses
 * as an ExternalConsumerProfile, loyalty level and points, display name, age verification state,
 * first name, email and last name are written into UserSettings, and then onProfileLoaded receives
 * the profile. Otherwise onProfileFailed is called, as it also is from onResponse and onException.
 * A 404 status switches to a profile-specific popup whose close action broadcasts
 * ACTION_NOT_AUTHORISED.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brarera.iqos.data.consumer.ExternalConsumerProfile;
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback;
import com.brarera.iqos.main.application.IQOSApplication;

import app.input.PopupCallback;

import java.net.HttpURLConnection;

public abstract class ConsumerProfileCallback extends PopupErrorCallback {
    /**
     * Passes no progress popup and no close action, so only the activity and the showPopup choice
     * are supplied.
     */
    public ConsumerProfileCallback(boolean showPopup, @NonNull FragmentActivity activity) {
        this(null, null, activity, showPopup);
    }

    public ConsumerProfileCallback(@Nullable ProgressPopupFragment popup, @Nullable PopupCallback popupCallback, @NonNull FragmentActivity activity) {
        this(popup, popupCallback, activity, true);
    }

    public ConsumerProfileCallback(@Nullable ProgressPopupFragment popup, @Nullable PopupCallback popupCallback, @NonNull FragmentActivity activity, boolean showPopup) {
        super(popup, popupCallback, activity);

        this.showPopup = showPopup;
    }

    /**
     * Sends the broadcast through LocalBroadcastManager with the application instance as context.
     * A failure is printed, not thrown, so closing the popup never raises.
     */
    private static void showNotAuthorised() {
        try {
            LocalBroadcastManager.getInstance(IQOSApplication.getInstance()).sendBroadcast(new Intent("ACTION_NOT_AUTHORISED"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int statusCode) {
        super.onResponse(response, statusCode);

        onProfileFailed();
    }

    @Override
    public void onErrorResponse(String data, int status) {
        super.onErrorResponse(data, status);

        ExternalConsumerProfile profile = ExternalConsumerProfile.fromJson(data);

        if (profile != null) {
            String fname = profile.getFirstname();
            String lname = profile.getLastname();

            UserSettings.getInstance().setUserLoyaltyLevel(profile.getLoyaltyLevel());

            UserSettings.getInstance().setUserLoyaltyPoints(profile.getLoyaltyPoints());

            // Joins the names with one space. "Ana" and "Lee" give "Ana Lee", a null last name
            // gives "Ana ", and two nulls give an empty string.
            UserSettings.getInstance().setUserName((fname == null ? "" : fname + " ") + (lname == null ? "" : lname));

            UserSettings.getInstance().setAgeVerificationState(profile.getHav());

            UserSettings.getInstance().setUserFirstName(fname);

            UserSettings.getInstance().setUserEmail(profile.getEmail());

            UserSettings.getInstance().setUserLastName(profile.getLastname());

            // UserSettings is updated before the subclass is told, so onProfileLoaded can already
            // read the new values.
            onProfileLoaded(profile);
        } else {
            onProfileFailed();
        }
    }

    @Override
    protected void applyStatusCode(int statusCode) {
        super.applyStatusCode(statusCode);

        // Only 404 is remapped; every other status keeps whatever the superclass set.
        switch (statusCode) {
            case HttpURLConnection.HTTP_NOT_FOUND:
                popupKey = "BACKEND_ERROR_404_POPUP";
                errorMessage = "GET_PROFILE_ERROR_404_POPUP_MESSAGE_TEXT";
                // Closing this popup sends the not-authorised broadcast in place of the close
                // action given to the constructor.
                closeAction = ConsumerProfileCallback::showNotAuthorised;
                break;
        }
    }

    @Override
    public void onException(Exception e) {
        super.onException(e);

        onProfileFailed();
    }

    public abstract void onProfileLoaded(@NonNull ExternalConsumerProfile newProfile);

    public abstract void onProfileFailed();
}
