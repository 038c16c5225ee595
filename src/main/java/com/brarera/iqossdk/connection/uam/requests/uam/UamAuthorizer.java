package com.brarera.iqossdk.connection.uam.requests.uam;

/**
 * Gives device cloud credentials per device and fetches a new token for a request whose
 * credentials are missing or expired; the request is sent again once the token arrives.
 */
public interface UamAuthorizer {
    UamCredentials getSession(String codentify);

    void fetchToken(String codentify, AuthenticatedRequest request);
}
