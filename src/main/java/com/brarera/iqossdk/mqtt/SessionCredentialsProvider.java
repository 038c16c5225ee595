/*
 * Credentials source returning session credentials per client id; CachingCredentialsProvider wraps
 * it and reuses results for five minutes.
 */
package com.brarera.iqossdk.mqtt;

import app.aws.credentials.AbstractAwsCredentials;
import app.aws.credentials.BasicAwsCredentials;

public interface SessionCredentialsProvider extends CredentialsProvider {

    @Override
    BasicAwsCredentials getCredentials(final String clientId);

    AbstractAwsCredentials getSessionCredentials(final String clientId);

}
