/*
 * Base for session credentials whose key id and secret both read as null; subclasses must still
 * supply the token, region, profile and endpoint getters and resolveSession.
 */
package app.aws.credentials;

public abstract class AbstractAwsCredentials implements AwsSessionCredentials {

    @Override
    public String getAWSAccessKeyId() {
        return null;
    }

    @Override
    public String getAWSSecretKey() {
        return null;
    }

    public abstract String resolveSession();
}
