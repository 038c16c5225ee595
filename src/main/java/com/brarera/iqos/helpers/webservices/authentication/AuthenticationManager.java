/*
 * Serialises token acquisition for requests that cannot be sent with the current tokens. submit()
 * adds each request to a shared pending list and creates the single instance on first use.
 * requestToken() then starts one token call at a time, guarded by busy. The TokenCallback either
 * chains into a second, password-based attempt or finishes the round. On onErrorResponse it
 * re-executes every pending request; on the final onResponse branch or onException it passes the
 * outcome to each request's callback. Those finishing paths clear the list and drop the instance,
 * so the next submit starts a fresh manager.
 */
package com.brarera.iqos.helpers.webservices.authentication;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.annimon.stream.Stream;
import com.obdefen.support.webservices.WebServiceRequest;
import com.brarera.iqos.data.response.AuthToken;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.application.IQOSApplication;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class AuthenticationManager {

    private static final String TAG = "d";

    /**
     * Requests waiting for a token. The list also serves as the lock under which requestToken
     * tests and sets busy, and under which the list is changed.
     */
    private final List<WebServiceRequest> pending = new ArrayList<>();
    private final TokenCallback callback = new TokenCallback() {

        private static void notifyResult(String result, int responseCode, WebServiceRequest request) {
            request.getCallback().onResponse(result, responseCode);
        }

        private static void notifyException(Exception e, WebServiceRequest request) {
            request.getCallback().onException(e);
        }

        @Override
        public void onResponse(String result, int responseCode) {
            super.onResponse(result, responseCode);
            // isUpgradeRequired comes from BaseCallback. When it is true only busy is reset, so
            // pending requests stay queued and the instance stays set.
            if (isUpgradeRequired()) {
                busy = false;
                return;
            }
            // After a refresh-token response, a second attempt runs with noRefresh=true, which
            // forces a password request. A 400 also clears the refreshable flag first. busy is
            // cleared before each call because requestToken returns at once while it is set.
            if (isRefreshable()) {
                if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                    setRefreshable(false);
                    busy = false;
                    refresh(true);
                } else {
                    busy = false;
                    refresh(true);
                }
            } else {
                // The instance is dropped before notifying, so a request submitted from one of
                // these callbacks starts a new manager.
                instance = null;
                synchronized (pending) {
                    busy = false;
                    Stream.of(pending)
                            .forEach(request -> notifyResult(result, responseCode, request));
                    pending.clear();
                    // A 400 received while the current token is marked active sends a local
                    // ACTION_NOT_AUTHORISED broadcast.
                    if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST && UserSettings.getInstance().isCurrentTokenActive()) {
                        LocalBroadcastManager.getInstance(IQOSApplication.getInstance())
                                .sendBroadcast(new Intent(TokenCallback.ACTION_NOT_AUTHORISED));
                    }
                }
            }
        }

        @Override
        public void onErrorResponse(String result, int responseCode) {
            instance = null;
            super.onErrorResponse(result, responseCode);
            synchronized (pending) {
                // super stores the parsed token first; if it throws on a null or unparsable body,
                // nothing below runs. Each pending request then goes back through its own
                // sendRequest checks.
                Stream.of(pending)
                        .forEach(WebServiceRequest::execute);
                pending.clear();
                busy = false;
            }
        }

        @Override
        public void onException(Exception e) {
            instance = null;
            synchronized (pending) {
                busy = false;
                Stream.of(pending)
                        .forEach(request -> notifyException(e, request));
                pending.clear();
            }
        }
    };

    @Nullable
    private AuthToken selectToken(boolean forceRefresh) {
        if (forceRefresh) {
            return UserSettings.getInstance().getStoredToken();
        } else {
            return UserSettings.getInstance().getCurrentToken();
        }
    }

    /**
     * True while a token call is in flight; requestToken tests and sets it under the pending lock.
     */
    private boolean busy;

    /**
     * Only submit creates instances, seeding the list with the first request.
     */
    private AuthenticationManager(WebServiceRequest request) {
        pending.add(request);
    }

    private static AuthenticationManager instance;

    /**
     * The class-level lock makes creation and appending atomic against other submits. Callers then
     * call refresh or requestToken on the returned instance.
     */
    public static synchronized AuthenticationManager submit(WebServiceRequest request) {
        if (instance == null) {
            instance = new AuthenticationManager(request);
        } else {
            synchronized (instance.pending) {
                instance.pending.add(request);
            }
        }
        return instance;
    }

    /**
     * noRefresh=true rules out the refresh-token grant, so a password request is sent.
     */
    public void refresh(boolean noRefresh) {
        requestToken(false, noRefresh);
    }

    /**
     * A call made while busy returns without sending; its request is already queued by submit and
     * is served when the running call completes.
     */
    public void requestToken(boolean forceRefresh, boolean noRefresh) {
        synchronized (pending) {
            if (busy) {
                return;
            }
            busy = true;
        }

        AuthToken token = selectToken(forceRefresh);

        String userId = UserSettings.getInstance().getStoredUserId();
        String password = UserSettings.getInstance().getStoredConsumerKey();

        // Forced requests, or missing or empty stored credentials, fall back to the literal
        // anonymous credentials and mark the resulting token anonymous.
        if (forceRefresh || userId == null || userId.isEmpty() || password == null || password.isEmpty()) {
            userId = "anonymous";
            password = "any";
            callback.setAnonymous(true);
        }

        // The refresh-token grant is used only for a non-anonymous, expired token when noRefresh
        // is false. An expired user token qualifies unless its profile reports isUamAuthorized.
        boolean refreshable = token != null
                && !token.isAnonymous()
                && token.isExpired()
                && !noRefresh;

        if (refreshable && token.getProfile().isUamAuthorized()) {
            refreshable = false;
        }

        callback.setRefreshable(refreshable);
        callback.setForceRefresh(forceRefresh);

        // The flags are set on the shared callback before the call, so its handlers see this
        // attempt's mode.
        if (callback.isRefreshable() && token != null) {
            new RefreshTokenRequest(userId, password, token.getRefreshToken(), callback).execute();
        } else {
            new PasswordTokenRequest(userId, password, callback, forceRefresh).execute();
        }
    }
}
