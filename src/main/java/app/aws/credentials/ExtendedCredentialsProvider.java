/*
 * Provider that returns full session credentials as well as the basic getCredentials view.
 */
package app.aws.credentials;

public interface ExtendedCredentialsProvider extends CredentialsProvider {

    public AwsSessionCredentials getSessionCredentials();

    @Override
    BasicAwsCredentials getCredentials();
}
