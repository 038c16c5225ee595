/*
 * Turns a token endpoint response into an AuthToken and saves it in UserSettings, as the current
 * token or, for forced requests, as the stored one. AuthenticationManager sets the anonymous,
 * refreshable and forceRefresh flags before each token call. The body reaching onErrorResponse is
 * parsed with those flags, while onResponse only defers to BaseCallback. The static storeToken
 * methods apply the same parsing for other callers and always write the current token.
 */
package com.brarera.iqos.helpers.webservices.authentication;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.brarera.iqos.data.response.AuthToken;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;

@Instrumented
public class TokenCallback extends BaseCallback {

    private static final String TAG = "e";
    /**
     * Local broadcast action that AuthenticationManager sends when a 400 arrives while the current
     * token is active.
     */
    public static final String ACTION_NOT_AUTHORISED = "ACTION_NOT_AUTHORISED";

    private boolean refreshable;
    private boolean anonymous;
    private boolean forceRefresh;

    public static void storeToken(String result) {
        storeTokenFlagged(result, false);
    }

    public static void storeTokenFlagged(String result, boolean anonymous) {
        parseAndStore(result, anonymous, false);
    }

    /**
     * A null body or invalid JSON throws a RuntimeException, which stops the caller's path at this
     * call.
     */
    private static void parseAndStore(String result, boolean anonymous, boolean forceRefresh) {
        if (result == null) {
            throw new RuntimeException("Failed to receive token. Response is null");
        }

        AuthToken newToken;
        try {
            newToken = GsonInstrumentation.fromJson(new Gson(), result, AuthToken.class);
        } catch (JsonParseException e) {
            throw new RuntimeException("Failed to parse token response");
        }
        newToken.setAnonymous(anonymous);
        // The issue time comes from the local clock at parse time.
        newToken.setIssuedAtMillis(System.currentTimeMillis());

        // A null existing token, or one whose anonymity differs, is replaced whole. Otherwise the
        // fields are copied onto it, and it keeps its old profile when the new token has none.
        if (!forceRefresh) {
            AuthToken existingToken = UserSettings.getInstance().getCurrentToken();
            if (existingToken == null || existingToken.isAnonymous() != newToken.isAnonymous()) {
                //always overwrite if authentication keys where not set, or anonymous profiles are not the same
                UserSettings.getInstance().setCurrentToken(newToken);
            } else {
                existingToken.setAccessToken(newToken.getAccessToken());
                existingToken.setExpiresIn(newToken.getExpiresIn());
                existingToken.setTokenType(newToken.getTokenType());
                existingToken.setRefreshToken(newToken.getRefreshToken());
                existingToken.setIssuedAtMillis(newToken.getIssuedAtMillis());
                if (newToken.getProfile() != null) {
                    existingToken.setProfile(newToken.getProfile());
                }
                UserSettings.getInstance().setCurrentToken(existingToken);
            }
        } else {
            // Forced results go only to the stored token, leaving the current one untouched.
            UserSettings.getInstance().setStoredToken(newToken);
        }
    }

    @Override
    public void onResponse(String result, int responseCode) {
        super.onResponse(result, responseCode);
    }

    @Override
    public void onErrorResponse(String result, int responseCode) {
        super.onErrorResponse(result, responseCode);
        // Parses with the flags AuthenticationManager set for this attempt.
        parseAndStore(result, anonymous, forceRefresh);
    }

    /**
     * Read by AuthenticationManager's onResponse to decide whether to make a second,
     * password-based attempt.
     */
    public boolean isRefreshable() {
        return refreshable;
    }

    void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }
}
