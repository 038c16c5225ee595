/*
 * Common base for both provider kinds, mapping a client id to credentials.
 */
package com.brarera.iqossdk.mqtt;

import app.aws.credentials.BasicAwsCredentials;

interface CredentialsProvider {

    BasicAwsCredentials getCredentials(final String clientId);

}
