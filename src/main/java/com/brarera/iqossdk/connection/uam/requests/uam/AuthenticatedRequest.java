/*
 * Base for HTTP requests that must carry a session for one device codentify. execute looks up
 * stored credentials, points the request config at the credential's URL, then runs the base
 * request flow on a background task. send then either sends with the current session or hands the
 * request to the authorization provider to fetch a token first. defaultHeaders adds content type,
 * user agent, token and API key from the same credentials, so it relies on execute having run
 * first.
 */
package com.brarera.iqossdk.connection.uam.requests.uam;

import com.brarera.iqossdk.connection.ConnectionRegistry;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.ContentType;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.RequestBase;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.RequestConfig;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.ResponseCallback;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.taskmanager.TaskManagerProvider;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.taskmanager.tasks.BackgroundTask;
import com.brarera.iqossdk.mqtt.MqttManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class AuthenticatedRequest extends RequestBase {

    private static final String CONTENT_TYPE_HEADER = "Content-Type";
    private static final String USER_AGENT_HEADER = "User-Agent";
    private static final String ID_TOKEN_HEADER = "id_token";
    private static final String API_KEY_HEADER = "X-API-Key";

    protected final String codentify;

    /**
     * Replaced on every execute call with the provider's current session, which may be null.
     */
    private UamCredentials credentials;

    public AuthenticatedRequest(String codentify, final RequestConfig config, final ResponseCallback callback) {
        super(config, callback);
        this.codentify = codentify;
    }

    /**
     * A session counts as valid only when credentials exist and their token has not expired by
     * JwtPayload's check.
     */
    private boolean isSessionValid() {
        return credentials != null && !credentials.isTokenExpired();
    }

    @Override
    protected Map<String, String> defaultHeaders() {
        Map<String, String> headers = new HashMap<>();
        ContentType contentType = config.getContentType();
        if (contentType != null) {
            headers.put(CONTENT_TYPE_HEADER, contentType.getValue());
        }

        headers.put(USER_AGENT_HEADER, MqttManager.getInstance().getUserAgent());

        // Requires non-null credentials; with none, these two lines throw NullPointerException.
        headers.put(ID_TOKEN_HEADER, credentials.getAuthToken());
        headers.put(API_KEY_HEADER, credentials.getUamApiKey());

        return headers;
    }

    @Override
    public void execute() {
        credentials = ConnectionRegistry.getAuthorizationProvider().getSession(codentify);
        if (credentials != null) {
            // Changes the request config in place, and only when a session exists; otherwise the
            // config keeps the URL it already held.
            this.config.setBaseUrl(credentials.getUamUrl());
        }

        TaskManagerProvider.getTaskManager().submit(
                new BackgroundTask<Object>() {

                    @Override
                    protected boolean isMainThreadDelivery() {
                        // False keeps result delivery off the main thread; onResult below does
                        // nothing with it.
                        return false;
                    }

                    @Override
                    public Object execute() {
                        // The qualified super call runs RequestBase.execute, not this override.
                        // Calling execute() here would resubmit the task without end.
                        AuthenticatedRequest.super.execute();
                        return null;
                    }

                    @Override
                    public void onResult(final Object result) {
                    }
                }
        );
    }

    @Override
    protected void send() throws IOException {
        if (codentify == null) {
            callback.onException(new Exception("codentify is null"));
        } else {
            if (isSessionValid()) {
                super.send();
            } else {
                // Passes this request to the provider instead of sending, so no headers are built
                // from a missing or expired token.
                ConnectionRegistry.getAuthorizationProvider().fetchToken(codentify, this);
            }
        }
    }
}
