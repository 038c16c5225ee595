/*
 * POSTs a password-grant request to the authentication endpoint's token resource, with a body
 * built from URL-encoded credentials. Headers carry a Basic value derived from the API URL and
 * secondary key. They also carry an "m" header, fixed once in the constructor from the selected
 * country and province or from the configured country code. Responses go to the given callback,
 * which for AuthenticationManager is its TokenCallback.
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

public class PasswordTokenRequest extends PmiBaseRequest {

    private final String username;
    private final String password;
    /**
     * Static, so each new instance overwrites the value shared by all instances.
     */
    private static boolean forceRefresh;
    private String deviceKey;

    /**
     * Defaults forceRefresh to false.
     */
    public PasswordTokenRequest(String username, String password, WebServiceCallback callback) {
        this(username, password, callback, false);
    }

    public PasswordTokenRequest(String username, String password, WebServiceCallback callback, boolean forceRefresh) {
        this(username, password, buildConfig(), callback, forceRefresh);
    }

    private static WebServiceRequest buildConfig() {
        return new WebServiceRequest.Builder()
                .setMethod(HttpMethod.POST)
                .setUrl(ServiceEndpoint.AUTHENTICATION)
                .setRelativeUrl("token")
                .setTimeoutMillis(7500)
                .build();
    }

    /**
     * Country "CA" with province "ON" gives deviceKey "CAON". No selected country, or
     * forceRefresh=true, replaces the key with ConfigManager's country code.
     */
    public PasswordTokenRequest(String username, String password, WebServiceRequest config, WebServiceCallback callback, boolean forceRefresh) {
        super(config, callback);
        this.username = username;
        this.password = password;
        PasswordTokenRequest.forceRefresh = forceRefresh;
        deviceKey = AppPreferences.getInstance().getSelectedCountryIso();

        // Check if a province was selected
        if(deviceKey != null && AppPreferences.getInstance().getSelectedProvinceIso() != null) {
            deviceKey += AppPreferences.getInstance().getSelectedProvinceIso();
        }

        if(deviceKey == null || forceRefresh) {
            deviceKey = ConfigManager.getInstance().getCountryCode();
        }

    }

    /**
     * Same method, endpoint and resource as buildConfig, but it sets no timeout.
     */
    public static WebServiceRequest buildDefaultConfig() {
        return new WebServiceRequest.Builder()
                .setMethod(HttpMethod.POST)
                .setUrl(ServiceEndpoint.AUTHENTICATION)
                .setRelativeUrl("token")
                .build();
    }

    private String basicAuthHeader() {
        // API URL u and key k encode "u:k" in Base64 without line breaks, giving "Basic dTpr".
        final String uniqueKey = ConfigManager.getInstance().getApiUrl() + ":" + ConfigManager.getInstance().getSecondaryApiKey();
        return "Basic " + Base64.encodeToString(uniqueKey.getBytes(), Base64.NO_WRAP);
    }

    @Override
    protected Object createBody() {

        String encodedUsername = UrlEncoder.encode(username);
        String encodedPassword = UrlEncoder.encode(password);

        // Only username and password are URL-encoded; the scope and client id are fixed literals,
        // and the space in scope is sent as is.
        return "grant_type=password"
                + "&username=" + encodedUsername
                + "&password=" + encodedPassword
                + "&scope=offline_access profile user-api"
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
        headers.put("Authorization", basicAuthHeader());
        // Reuses the key fixed at construction, so later changes to the selected country do not
        // affect this request.
        headers.put("m", deviceKey);
        return headers;
    }
}
