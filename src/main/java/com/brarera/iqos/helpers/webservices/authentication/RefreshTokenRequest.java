/*
 * POSTs a refresh-token grant to the same token resource as PasswordTokenRequest, sending the
 * URL-encoded credentials along with the refresh token. Its Basic Authorization value is built the
 * same way as the password request's. The "m" header is recomputed on each createCustomHeaders
 * call from the selected country and province only, with no fallback to the configured country
 * code.
 */
package com.brarera.iqos.helpers.webservices.authentication;

import android.util.Base64;

import com.obdefen.support.helpers.UrlEncoder;
import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;
import com.brarera.iqos.reader.helpers.AppPreferences;

import java.util.HashMap;
import java.util.Map;

import app.services.ServiceEndpoint;

public class RefreshTokenRequest extends PmiBaseRequest {

    private final String refreshToken;
    private final String username;
    private final String password;

    /**
     * AuthenticationManager passes the refresh token of the current or stored token here.
     */
    public RefreshTokenRequest(String username, String password, String refreshToken, WebServiceCallback callback) {
        super(buildConfig(), callback);
        this.username = username;
        this.password = password;
        this.refreshToken = refreshToken;
    }

    private static WebServiceRequest buildConfig() {
        return new WebServiceRequest.Builder()
                .setMethod(HttpMethod.POST)
                .setUrl(ServiceEndpoint.AUTHENTICATION)
                .setRelativeUrl("token")
                .setTimeoutMillis(7500)
                .build();
    }

    @Override
    protected Object createBody() {

        String encodedUsername = UrlEncoder.encode(username);
        String encodedPassword = UrlEncoder.encode(password);

        // refreshToken is appended as given, without URL encoding.
        return "grant_type=refresh_token"
                + "&username=" + encodedUsername
                + "&password=" + encodedPassword
                + "&refresh_token=" + refreshToken
                + "&client_id=user-api-mobile";
    }

    @Override
    protected Map<String, String> createParams() {
        return null;
    }

    @Override
    protected Map<String, String> createCustomHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "text/html");
        headers.put("Content", "application/json; charset=utf-8");
        final String uniqueKey = ConfigManager.getInstance().getApiUrl() + ":" + ConfigManager.getInstance().getSecondaryApiKey();
        String basicAuth = "Basic " + Base64.encodeToString(uniqueKey.getBytes(), Base64.NO_WRAP);
        headers.put("Authorization", basicAuth);

        // Country "CA" and province "ON" give "CAON"; with no country the value stays null even
        // when a province is set.
        String deviceKey = AppPreferences.getInstance().getSelectedCountryIso();
        if (deviceKey != null && AppPreferences.getInstance().getSelectedProvinceIso() != null) {
            deviceKey += AppPreferences.getInstance().getSelectedProvinceIso();
        }
        headers.put("m", deviceKey);


        return headers;
    }
}
