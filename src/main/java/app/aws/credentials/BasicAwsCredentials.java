/*
 * Minimal credential contract: an access key id and a secret key.
 */
package app.aws.credentials;

public interface BasicAwsCredentials {

    String getAWSAccessKeyId();

    String getAWSSecretKey();
}
