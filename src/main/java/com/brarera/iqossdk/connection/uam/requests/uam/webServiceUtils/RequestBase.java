/*
 * Template for a web request: subclasses supply body, headers and query parameters, and execute
 * builds them and hands the result to the dispatcher obtained from DispatcherFactory at
 * construction. Only execute refreshes the cached query parameters, so send called alone reuses
 * the previous ones, or none the first time. An IOException from sending reaches the callback's
 * onException.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils;

import java.io.IOException;
import java.util.Map;

public abstract class RequestBase {
    private static final String TAG = "a";

    protected final RequestConfig config;
    protected Object body;
    protected ResponseCallback callback;
    private final RequestDispatcher dispatcher;
    private Map<String, String> cachedQuery;

    public enum HttpMethod {
        GET,
        POST,
        MERGE,
        DELETE,
        PUT
    }

    public RequestBase(RequestConfig config, ResponseCallback cb) {
        this.config = config;

        // Callback
        this.callback = cb;

        dispatcher = DispatcherFactory.getDispatcher();
    }

    public Object getBody() {
        // Builds a new body on each call, separate from the one send dispatches.
        return buildBody();
    }

    public void execute() {
        cachedQuery = queryParams();
        try {
            send();
        } catch (IOException e) {
            callback.onException(e);
        }
    }

    public ResponseCallback getCallback() {
        return callback;
    }

    protected void send() throws IOException {

        // Build body
        body = buildBody();
        // defaultHeaders must return a mutable map, since additional headers are put into it; on a
        // shared key the additional value wins.
        Map<String, String> headers = defaultHeaders();
        final Map<String, String> additionalHeaders = additionalHeaders();
        if (additionalHeaders != null) {
            headers.putAll(additionalHeaders);
        }

        // Execute
        dispatcher.dispatch(config, headers, cachedQuery, body, callback);

        // Clean
        body = null;
    }

    public void setCallback(ResponseCallback cb) {
        callback = cb;
    }


    protected abstract Object buildBody();

    protected abstract Map<String, String> defaultHeaders();

    protected abstract Map<String, String> additionalHeaders();

    protected abstract Map<String, String> queryParams();
}
