/*
 * Adds a session token to the session credentials contract.
 */
package app.aws.credentials;

public interface SessionAwsCredentials extends AwsSessionCredentials {

    String getSessionToken();
}
