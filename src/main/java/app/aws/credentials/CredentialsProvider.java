/*
 * Contract for a source that hands out credentials and can be asked to refresh them.
 */
package app.aws.credentials;

public interface CredentialsProvider {

    public BasicAwsCredentials getCredentials();

    public void refresh();
}
