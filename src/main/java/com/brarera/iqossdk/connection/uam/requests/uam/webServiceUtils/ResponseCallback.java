package com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils;

/**
 * Receives the outcome of one web service request: a 2xx body, an HTTP error body, or an exception.
 */
public interface ResponseCallback {
    void onResponse(String body, int statusCode);

    void onHttpError(String body, int statusCode);

    void onException(Exception exception);
}
