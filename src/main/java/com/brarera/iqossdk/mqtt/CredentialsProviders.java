/*
 * Static helper that returns the session credentials a SessionCredentialsProvider gives for a
 * client id.
 */
package com.brarera.iqossdk.mqtt;

import app.aws.credentials.BasicAwsCredentials;

public final class CredentialsProviders {

    public static BasicAwsCredentials getCredentials(final SessionCredentialsProvider provider, final String clientId) {
        return provider.getSessionCredentials(clientId);
    }

}
