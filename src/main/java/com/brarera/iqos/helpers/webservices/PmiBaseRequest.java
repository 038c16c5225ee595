/*
 * Base for the app's API requests. Before sending, it decides whether the tokens in UserSettings
 * let the call go out now or whether it must first pass through AuthenticationManager. sendRequest
 * reads the config flags (cache bypass, useCache, background) together with the current and stored
 * tokens. Deferred requests are queued on the manager, which later re-executes or notifies them.
 * createCommonHeaders adds JSON accept, device, locale and version headers. It then adds an
 * Authorization value from the current token, or from the stored token for cache-bypass requests.
 */
package com.brarera.iqos.helpers.webservices;

import androidx.annotation.NonNull;

import com.obdefen.support.webservices.RequestHeader;
import com.obdefen.support.webservices.WebServiceCallback;
import com.obdefen.support.webservices.WebServiceRequest;
import com.brarera.iqos.data.response.AuthToken;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.authentication.AuthenticationManager;

import java.io.IOException;
import java.util.HashMap;

import locale.LocaleManager;

public abstract class PmiBaseRequest extends WebServiceRequest {

    static final String ACCEPT = "Accept";

    static final String ACCEPT_JSON = "application/json";

    private static final String TAG = "a";
    private static final String LOCALE_HEADER_NAME = "l";
    private static final String APPLICATION_CODE_HEADER_NAME = "a";
    protected static final String CUSTOMER_ID_HEADER_NAME = "c";
    private static final String APPLICATION_VERSION = "v";
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String AUTHENTICATION_TOKEN_HEADER_NAME = "Authorization";
    private static final String GIGYA_TOKEN_HEADER_NAME = "et";

    private static final String ACCEPT_ENCODING_HEADER = "Accept-Encoding";
    private static final String ACCEPT_ENCODING_HEADER_VALUE = "gzip, deflate";

    public PmiBaseRequest(com.brarera.iqos.helpers.webservices.manager.WebServiceRequest config, WebServiceCallback callback) {
        super(config, callback);
    }

    /**
     * True only for a current token that exists and has not expired; anonymity is not checked
     * here.
     */
    private boolean isAccessTokenValid() {
        AuthToken token = UserSettings.getInstance().getCurrentToken();
        return token != null && !token.isExpired();
    }

    /**
     * A useCache request whose current token is anonymous needs a refresh, because
     * isTokenRefreshable rejects anonymous tokens. A background request needs one only when its
     * current token is missing or expired.
     */
    private boolean needsAuthRefresh() {
        return (config.isUseCache() && !isTokenRefreshable()) || (config.isBackground() && !isAccessTokenValid());
    }

    /**
     * Checks the stored token, not the current one; a missing token counts as expired.
     */
    private boolean isRefreshTokenExpired() {
        AuthToken token = UserSettings.getInstance().getStoredToken();
        return token == null || token.isExpired();
    }

    /**
     * True for a current token that is present, unexpired and not anonymous.
     */
    private boolean isTokenRefreshable() {
        AuthToken token = UserSettings.getInstance().getCurrentToken();
        return token != null && !token.isExpired() && !token.isAnonymous();
    }

    /**
     * Returns the same value as getConsumerID, so subclasses can override either one.
     */
    protected String getAnonymizedConsumerId() {
        return getConsumerID();
    }

    protected String getConsumerID() {
        return UserSettings.getInstance().getOrCreateConsumerUuid();
    }

    @Override
    protected void sendRequest() throws IOException {
        if (config.isCacheBypass()) {
            if (isRefreshTokenExpired()) {
                AuthenticationManager.submit(this).requestToken(true, false);
            } else {
                super.sendRequest();
            }
        } else if (needsAuthRefresh()) {
            // When neither the background flag nor an active current token applies, nothing is
            // sent and this method fires no callback.
            if (config.isBackground() || UserSettings.getInstance().isCurrentTokenActive()) {
                AuthenticationManager.submit(this).refresh(false);
            }
        } else {
            super.sendRequest();
        }
    }

    @NonNull
    @Override
    protected HashMap<String, String> createCommonHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put(ACCEPT, ACCEPT_JSON);
        headers.put(APPLICATION_CODE_HEADER_NAME, ConfigManager.getInstance().getCurrentDeviceName());
        headers.put(LOCALE_HEADER_NAME, LocaleManager.getInstance().getCurrentLanguage());
        headers.put(APPLICATION_VERSION, "IQOS Connect 5.76.1 STORE");
        // The RequestHeader from getListener supplies the Content-Type value; without one, no
        // Content-Type is sent.
        RequestHeader header = config.getListener();
        if (header != null) {
            headers.put(CONTENT_TYPE, header.getValue());
        }
        // Configs that retry on failure also ask for gzip or deflate encoding.
        if (config.isRetryOnFailure()) {
            headers.put(ACCEPT_ENCODING_HEADER, ACCEPT_ENCODING_HEADER_VALUE);
        }
        // Only cache, background or bypass requests carry Authorization, as "<tokenType>
        // <accessToken>": a type Bearer and token abc give "Bearer abc".
        if (config.isUseCache() || config.isBackground() || config.isCacheBypass()) {
            AuthToken token;
            if (!config.isCacheBypass()) {
                token = UserSettings.getInstance().getCurrentToken();
                if (token != null) {
                    String auth = token.getTokenType() + " " + token.getAccessToken();
                    headers.put(AUTHENTICATION_TOKEN_HEADER_NAME, auth);
                }
            } else {
                token = UserSettings.getInstance().getStoredToken();
                if (token != null) {
                    String auth = token.getTokenType() + " " + token.getAccessToken();
                    headers.put(AUTHENTICATION_TOKEN_HEADER_NAME, auth);
                }
            }
        }
        // The profile's UAM token is added only for show-loader requests when
        // ConfigManager.isDce2Market() is true. The token is picked the same way as for
        // Authorization.
        if (config.isShowLoader() && ConfigManager.getInstance().isDce2Market()) {
            final AuthToken token;
            if (!config.isCacheBypass()) {
                token = UserSettings.getInstance().getCurrentToken();
            } else {
                token = UserSettings.getInstance().getStoredToken();
            }
            // getProfile() is dereferenced without a null check, so any token reaching this line
            // must carry a profile.
            if (token != null && token.getProfile().getUamToken() != null) {
                headers.put(GIGYA_TOKEN_HEADER_NAME, token.getProfile().getUamToken());
            }
        }
        return headers;
    }
}
