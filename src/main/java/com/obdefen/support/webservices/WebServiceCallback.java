package com.obdefen.support.webservices;

/**
 * Receives the outcome of a request. IOExceptions thrown while sending arrive at onException.
 */
public interface WebServiceCallback {
    void onResponse(String data, int type);

    void onErrorResponse(String data, int type);

    void onException(Exception exception);
}
