/*
 * JSON callback for a UAM token request that stores the returned credentials in UserSettings under
 * its key. The first 404 whose body contains "Invalid Token" calls PasswordTokenRequest with the
 * stored user id and consumer key instead of the JSON handling. That request's error sends a new
 * UamTokenRequest whose callback is marked retried, so at most one refresh happens per chain.
 * Failures are ignored unless a subclass handles them.
 */
package com.brarera.iqos.helpers.webservices.uam.autorization;

import androidx.annotation.NonNull;

import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.authentication.PasswordTokenRequest;
import com.brarera.iqos.helpers.webservices.authentication.TokenCallback;
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;
import com.brarera.iqos.helpers.webservices.callbacks.JsonCallback;
import com.brarera.iqossdk.connection.uam.requests.uam.UamCredentials;

public class UamRequestCallback extends JsonCallback<UamCredentials> {

    /**
     * Matched as a substring of the response body, not as the whole body.
     */
    public static final String INVALID_TOKEN = "Invalid Token";
    public static final int HTTP_NOT_FOUND = 404;
    private static final String TAG = BaseCallback.class.getSimpleName();
    protected final String key;
    /**
     * True on the callback made by retryWithNewToken, so a second invalid-token answer goes to
     * normal handling instead of another refresh.
     */
    protected boolean retried;

    public UamRequestCallback(String key) {
        this.key = key;
    }

    public UamRequestCallback(String key, boolean retried) {
        this.key = key;
        this.retried = retried;
    }

    /**
     * On success the token response is handed on to callback.onResponse. An error starts
     * retryWithNewToken, and an exception goes to callback.onFailure.
     */
    private void refreshAndRetry(UamRequestCallback callback) {
        new PasswordTokenRequest(
                UserSettings.getInstance().getStoredUserId(),
                UserSettings.getInstance().getStoredConsumerKey(),
                new TokenCallback() {
                    @Override
                    public void onResponse(String response, int statusCode) {
                        super.onResponse(response, statusCode);
                        callback.onResponse(response, statusCode);
                    }

                    @Override
                    public void onErrorResponse(String errorMessage, int errorCode) {
                        super.onErrorResponse(errorMessage, errorCode);
                        retryWithNewToken(callback);
                    }

                    @Override
                    public void onException(Exception exception) {
                        super.onException(exception);
                        callback.onFailure(exception);
                    }
                }
        ).execute();
    }

    private void retryWithNewToken(UamRequestCallback callback) {
        // The new callback's errors and failures are forwarded to the original callback. Its
        // success stores credentials under the same key through the inherited onSuccess.
        new UamTokenRequest(key, new UamRequestCallback(key, true) {
            @Override
            public void onErrorResponse(String errorMessage, int errorCode) {
                super.onErrorResponse(errorMessage, errorCode);
                callback.onErrorResponse(errorMessage, errorCode);
            }

            @Override
            public void onFailure(Exception exception) {
                callback.onFailure(exception);
            }
        }).execute();
    }

    @Override
    public void onResponse(String response, int statusCode) {
        // A rejected token is refreshed once before the UAM token is requested again
        if (!retried && statusCode == HTTP_NOT_FOUND && response.contains(INVALID_TOKEN)) {
            refreshAndRetry(this);
        } else {
            super.onResponse(response, statusCode);
        }
    }

    @Override
    public void onFailure(Exception exception) {
    }

    @Override
    public void onSuccess(@NonNull UamCredentials uamCredentials, int statusCode) {
        UserSettings.getInstance().saveDeviceInfo(key, uamCredentials);
    }

}
