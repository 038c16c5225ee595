/*
 * Extends the basic key credentials with accessors for an access token, region, profile and
 * endpoint.
 */
package app.aws.credentials;

public interface AwsSessionCredentials extends BasicAwsCredentials {
    String getAccessToken();

    String getRegion();

    String getProfile();

    String getEndpoint();
}
