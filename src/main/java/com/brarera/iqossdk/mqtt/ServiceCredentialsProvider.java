/*
 * Credentials source whose results carry an expiration and accept a null client id;
 * RefreshingCredentialsProvider calls getServiceCredentials.
 */
package com.brarera.iqossdk.mqtt;

import app.aws.credentials.BasicAwsCredentials;
import app.aws.credentials.ExpiringAwsCredentials;

import androidx.annotation.Nullable;

public interface ServiceCredentialsProvider extends CredentialsProvider  {

    @Override
    BasicAwsCredentials getCredentials(@Nullable final String clientId);

    ExpiringAwsCredentials getServiceCredentials(@Nullable final String clientId);

}
