/*
 * Holds a token response read by Gson plus a locally set issue time in epoch milliseconds.
 * isExpired reports expiry when any of three tests holds, checked in order: the profile's
 * isUamAuthorized, the lifetime counted from the issue time less a 15-second margin has passed, or
 * the issue time lies after now.
 */
package com.brarera.iqos.data.response;

import com.google.gson.annotations.SerializedName;

public class AuthToken {
    private static final int EXPIRY_MARGIN_MILLIS = 15 * 1000;

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("expires_in")
    private Long expiresIn;

    @SerializedName("profile")
    private UserProfile profile;

    @SerializedName("isAnonymous")
    private boolean anonymous;

    private long issuedAtMillis;

    public AuthToken() {
    }

    /**
     * False without a profile, so a token with no profile is judged only on its lifetime and issue
     * time.
     */
    private boolean isProfileUamAuthorized() {
        return profile != null && profile.isUamAuthorized();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Long getExpiresIn() {
        return expiresIn;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public long getIssuedAtMillis() {
        return issuedAtMillis;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    // Treated as expired shortly before the real expiry, or when the issue time lies in the future
    public boolean isExpired() {
        // expiresIn counts seconds, hence the * 1000. It is unboxed, so it must be non-null
        // whenever the profile test is false. Example: issued at 1,000,000 ms with expiresIn 3600
        // gives 1,000,000 + 3,600,000 − 15,000 = 4,585,000 ms, after which the token counts as
        // expired.
        return isProfileUamAuthorized() ||
                issuedAtMillis + expiresIn * 1000 - EXPIRY_MARGIN_MILLIS < System.currentTimeMillis() ||
                issuedAtMillis > System.currentTimeMillis();
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public void setExpiresIn(Long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    public void setIssuedAtMillis(long issuedAtMillis) {
        this.issuedAtMillis = issuedAtMillis;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }
}
