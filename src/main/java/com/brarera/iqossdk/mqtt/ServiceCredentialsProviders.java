/*
 * Static helper returning a ServiceCredentialsProvider's expiring credentials as basic
 * credentials, passing a null client id through unchanged.
 */
package com.brarera.iqossdk.mqtt;

import androidx.annotation.Nullable;

import app.aws.credentials.BasicAwsCredentials;

public final class ServiceCredentialsProviders {

    public static BasicAwsCredentials getCredentials(final ServiceCredentialsProvider provider, @Nullable final String clientId) {
        return provider.getServiceCredentials(clientId);
    }

}
