/*
 * Holds seven strings passed once to the constructor and returns them unchanged through the
 * SessionAwsCredentials getters. Every field is final, so an instance never changes after
 * construction.
 */
package credentials;

import app.aws.credentials.SessionAwsCredentials;

/**
 * Immutable session credentials with the IoT endpoint, profile, region and access token they go with.
 */
public class AwsSessionCredentialsImpl implements SessionAwsCredentials {
    private final String accessKeyId;
    private final String secretKey;
    private final String sessionToken;
    private final String endpoint;
    private final String profile;
    private final String region;
    private final String accessToken;

    /**
     * Takes the arguments in this order and stores each one as given, with no checks, so a null or
     * empty argument comes back unchanged from its getter.
     */
    public AwsSessionCredentialsImpl(String accessKeyId, String secretKey, String sessionToken, String endpoint,
                                     String profile, String region, String accessToken) {
        this.accessKeyId = accessKeyId;
        this.secretKey = secretKey;
        this.sessionToken = sessionToken;
        this.endpoint = endpoint;
        this.profile = profile;
        this.region = region;
        this.accessToken = accessToken;
    }

    @Override
    public String getAWSAccessKeyId() {
        return accessKeyId;
    }

    @Override
    public String getAWSSecretKey() {
        return secretKey;
    }

    @Override
    public String getSessionToken() {
        return sessionToken;
    }

    @Override
    public String getEndpoint() {
        return endpoint;
    }

    @Override
    public String getProfile() {
        return profile;
    }

    @Override
    public String getRegion() {
        return region;
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }
}
