package com.brarera.iqossdk.connection;

import com.brarera.iqossdk.connection.uam.requests.uam.UamAuthorizer;

/**
 * Holds what the host application hands the SDK: the provider of device cloud credentials.
 */
public final class ConnectionRegistry {
    private static volatile UamAuthorizer authorizationProvider;

    private ConnectionRegistry() {
    }

    public static void setAuthorizationProvider(UamAuthorizer provider) {
        authorizationProvider = provider;
    }

    public static UamAuthorizer getAuthorizationProvider() {
        return authorizationProvider;
    }
}
