/*
 * Base class for one web service call. execute builds the query parameters and then calls
 * sendRequest, which builds the body and headers and hands everything to the shared
 * DefaultWebService manager. Any IOException is passed to the callback's onException. Subclasses
 * supply the params, body, common headers and custom headers. Context and manager come from
 * application-wide singletons when the object is constructed.
 */
package com.obdefen.support.webservices;

import android.content.Context;

import androidx.annotation.NonNull;

import annotations.Nullable;

import com.brarera.iqos.data.response.AuthToken;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.authentication.PasswordTokenRequest;
import com.brarera.iqos.helpers.webservices.authentication.RefreshTokenRequest;
import com.brarera.iqos.helpers.webservices.logs.AuthLogsRequest;
import com.brarera.iqos.helpers.webservices.manager.DefaultWebService;
import com.brarera.iqos.main.application.IQOSApplication;

import java.io.IOException;
import java.util.Map;

public abstract class WebServiceRequest {

    private static final String TAG = "a";

    private final WebServiceManager webserviceManager;

    protected final Context context;
    protected final com.brarera.iqos.helpers.webservices.manager.WebServiceRequest config;
    /**
     * Mutable, so a caller can swap the target with setCallback before execute.
     */
    protected WebServiceCallback callback;

    protected Object body;
    private Map<String, String> queryParameters;

    public WebServiceRequest(final com.brarera.iqos.helpers.webservices.manager.WebServiceRequest config, final WebServiceCallback callback) {
        this.config = config;
        this.callback = callback;
        this.context = IQOSApplication.getInstance();
        this.webserviceManager = DefaultWebService.getInstance();
    }

    public WebServiceCallback getCallback() {
        return callback;
    }

    public void setCallback(final WebServiceCallback callback) {
        this.callback = callback;
    }

    @Nullable
    protected abstract Map<String, String> createParams();

    @Nullable
    protected abstract Object createBody();

    /**
     * Must return a mutable map, because sendRequest calls putAll on it to add custom headers.
     */
    @NonNull
    protected abstract Map<String, String> createCommonHeaders();

    @Nullable
    protected abstract Map<String, String> createCustomHeaders();


    public void execute() {
        if (context == null)
            callback.onException(new NullPointerException("Context is NULL"));

        // Stored in a field instead of being passed along, so a direct call to sendRequest reuses
        // whatever execute last built.
        queryParameters = createParams();

        try {
            sendRequest();
        } catch (IOException e) {
            callback.onException(e);
        }
    }

    protected void sendRequest() throws IOException {
        body = createBody();

        Map<String, String> headers = createCommonHeaders();

        final AuthToken authToken = UserSettings.getInstance().getCurrentToken();

        // Custom headers are only added for authentication and log requests, bypass configs or anonymous tokens
        Map<String, String> customHeaders = null;
        // Requests of the three listed subclasses, cache-bypass configs and anonymous tokens get
        // custom headers; every other request gets the common headers only.
        if (this instanceof PasswordTokenRequest ||
                this instanceof RefreshTokenRequest ||
                this instanceof AuthLogsRequest ||
                config.isCacheBypass() ||
                (authToken != null && authToken.isAnonymous())) {
            customHeaders = createCustomHeaders();
        }

        if (customHeaders != null) {
            headers.putAll(customHeaders);
        }

        webserviceManager.send(config, headers, queryParameters, body, callback, context);

        // Cleared after the call so the field holds a body only while sendRequest is running.
        body = null;
    }

    public enum HttpMethod {
        GET, POST, MERGE, DELETE, PUT
    }
}
