/*
 * Static helper that gets credentials by asking the extended provider for its session credentials
 * and returning them under the basic type.
 */
package app.aws.credentials;

public final class CredentialsHelper {

    public static BasicAwsCredentials getCredentials(ExtendedCredentialsProvider credentialsProvider) {
        return credentialsProvider.getSessionCredentials();
    }
}
