package com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils;

/**
 * Host side of the SDK web services: told about every HTTP error response.
 */
public interface WebServiceConfig {
    void reportHttpError(String body, int statusCode);
}
