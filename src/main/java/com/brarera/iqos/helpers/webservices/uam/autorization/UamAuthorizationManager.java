/*
 * Process-wide UamAuthorizer that keeps one UamTokenFetcher per session key, so requests needing a
 * token for the same session queue on one fetcher and share one fetch. Stored credentials are read
 * from UserSettings by asset id.
 */
package com.brarera.iqos.helpers.webservices.uam.autorization;

import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqossdk.connection.uam.requests.uam.AuthenticatedRequest;
import com.brarera.iqossdk.connection.uam.requests.uam.UamAuthorizer;
import com.brarera.iqossdk.connection.uam.requests.uam.UamCredentials;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UamAuthorizationManager implements UamAuthorizer {

    /**
     * Entries are added and never removed here, so a fetcher is reused for every later fetch with
     * the same session.
     */
    private final Map<String, UamTokenFetcher> tokenFetchers = new ConcurrentHashMap<>();

    public static UamAuthorizationManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void fetchToken(String session, AuthenticatedRequest authenticatedRequest) {
        // The lock makes the lookup, create and enqueue one step, so two threads cannot create two
        // fetchers for one session.
        synchronized (tokenFetchers) {
            UamTokenFetcher uamTokenFetcher = tokenFetchers.get(session);
            if (uamTokenFetcher == null) {
                uamTokenFetcher = new UamTokenFetcher(session);
            }
            tokenFetchers.put(session, uamTokenFetcher);
            uamTokenFetcher.enqueue(authenticatedRequest);
        }
    }

    @Override
    public UamCredentials getSession(String assetId) {
        return UserSettings.getInstance().getUamDevice(assetId);
    }

    /**
     * The holder class creates the instance on first use of getInstance, and JVM class
     * initialization guards it across threads.
     */
    private static class SingletonHolder {
        static final UamAuthorizationManager INSTANCE = new UamAuthorizationManager();
    }
}
