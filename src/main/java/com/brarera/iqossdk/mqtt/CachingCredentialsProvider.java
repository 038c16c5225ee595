/*
 * Serves session credentials for one client id from a SessionCredentialsProvider, fetching a new
 * set only when none is held or the held set is older than five minutes. getCredentials and
 * getSessionCredentials share the cached credentials and timestamp, while refresh always fetches
 * and restarts the clock.
 */
package com.brarera.iqossdk.mqtt;

import app.aws.credentials.AwsSessionCredentials;
import app.aws.credentials.BasicAwsCredentials;
import app.aws.credentials.ExtendedCredentialsProvider;

/**
 * Caches session credentials and reloads them after a fixed time
 */
class CachingCredentialsProvider implements ExtendedCredentialsProvider {
    /**
     * 5 * 60 * 1000 = 300000 ms, so a cached set lives five minutes.
     */
    private static final int REFRESH_TIME_MILLIS = 5 * 60 * 1000;
    private final SessionCredentialsProvider provider;
    private final String clientId;
    private long lastRefreshTime = 0;
    private AwsSessionCredentials credentials;

    CachingCredentialsProvider(final SessionCredentialsProvider provider, final String clientId) {
        this.clientId = clientId;
        this.provider = provider;
    }

    @Override
    public BasicAwsCredentials getCredentials() {
        return this.getSessionCredentials();
    }

    @Override
    public void refresh() {
        this.credentials = this.provider.getSessionCredentials(this.clientId);
        this.lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public AwsSessionCredentials getSessionCredentials() {
        // Example: refreshed at t=1000, a call at t=301000 is exactly 300000 ms old and reuses the
        // set, while t=301001 refetches.
        if(this.credentials == null || (System.currentTimeMillis() - this.lastRefreshTime) > REFRESH_TIME_MILLIS) refresh();
        return this.credentials;
    }
}
