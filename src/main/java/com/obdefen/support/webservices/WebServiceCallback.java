package com.obdefen.support.webservices;

/**
 * Receives a request's outcome: a successful response, an error response with its code, or an
 * exception.
 */
public interface WebServiceCallback {
    void onResponse(String response, int responseCode);

    void onErrorResponse(String response, int responseCode);

    void onException(Exception exception);
}
