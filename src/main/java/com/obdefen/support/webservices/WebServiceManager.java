package com.obdefen.support.webservices;

import android.content.Context;

import java.util.Map;

/**
 * Sends one request and reports its outcome to the callback.
 */
public interface WebServiceManager {
    void send(com.brarera.iqos.helpers.webservices.manager.WebServiceRequest config, Map<String, String> headers,
              Map<String, String> queryParams, Object body, WebServiceCallback callback, Context context);
}
