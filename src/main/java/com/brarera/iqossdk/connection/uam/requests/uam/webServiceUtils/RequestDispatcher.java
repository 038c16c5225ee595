package com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils;

import java.util.Map;

/**
 * Sends a built request and reports its outcome to the callback.
 */
public interface RequestDispatcher {
    void dispatch(RequestConfig config, Map<String, String> headers, Map<String, String> query, Object body, ResponseCallback callback);
}
