/*
 * Serves credentials for one client from a ServiceCredentialsProvider, refetching when none are
 * held or when fewer than 60 seconds remain before the expiration reported with the last set.
 * refresh copies the fetched fields into a new session-credentials object and records the
 * expiration, while getCredentials and getSessionCredentials both go through the expiry check.
 */
package com.brarera.iqossdk.mqtt;

import app.aws.credentials.AwsSessionCredentials;
import credentials.AwsSessionCredentialsImpl;
import app.aws.credentials.BasicAwsCredentials;
import app.aws.credentials.ExpiringAwsCredentials;
import app.aws.credentials.ExtendedCredentialsProvider;

import java.util.Date;

/**
 * Refreshes token when needed
 */
class RefreshingCredentialsProvider implements ExtendedCredentialsProvider {
    private final ServiceCredentialsProvider provider;
    private final String clientId;
    /**
     * Decides whether clientId or null is sent to the service provider.
     */
    private final boolean useClientId;

    private AwsSessionCredentials credentials;
    private Date expiration;

    RefreshingCredentialsProvider(final ServiceCredentialsProvider provider,
                                  final String clientId, final boolean useClientId) {
        this.provider = provider;
        this.clientId = clientId;
        this.useClientId = useClientId;
    }

    private boolean isExpiring() {
        // The null check comes first, so expiration is never read before the first refresh.
        // Example: expiration 100000, now 50000 gives 50000 < 60000, so a refresh runs.
        return credentials == null || expiration.getTime() - System.currentTimeMillis() < 60 * 1000;
    }

    @Override
    public BasicAwsCredentials getCredentials() {
        return this.getSessionCredentials();
    }

    @Override
    public void refresh() {
        // Passes null when useClientId is false.
        ExpiringAwsCredentials expiringCredentials = provider.getServiceCredentials(useClientId ? clientId : null);
        credentials = new AwsSessionCredentialsImpl(
                expiringCredentials.getAWSAccessKeyId(),
                expiringCredentials.getAWSSecretKey(),
                expiringCredentials.getSessionToken(),
                expiringCredentials.getEndpoint(),
                expiringCredentials.getProfile(),
                expiringCredentials.getRegion(),
                expiringCredentials.getAccessToken());
        expiration = expiringCredentials.getExpiration();
    }

    @Override
    public AwsSessionCredentials getSessionCredentials() {
        if (isExpiring()) refresh();
        return credentials;
    }
}
