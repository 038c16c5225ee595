/*
 * Stores an authentication token in Realm as a flat, persistable copy of the app's AuthToken. The
 * constructor copies each token value, and the nested profile, into Realm fields.
 * toAuthenticationToken does the reverse, building a detached AuthToken from the stored values.
 * The string constants name the persisted fields so that Realm queries can refer to them.
 */
package com.brarera.iqos.reader.storage.objects.user;

import com.brarera.iqos.data.response.AuthToken;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AuthenticationTokenObject extends RealmObject {

    /**
     * Field-name strings for Realm queries. Each value must stay equal to the name of the field it
     * refers to, or queries on that name will not match a field.
     */
    public static final String ID_FIELD_NAME = "id";

    public static final String ACCESS_TOKEN_FIELD = "accessToken";
    public static final String REFRESH_TOKEN_FIELD = "refreshToken";
    public static final String EXPIRES_IN_FIELD = "expiresIn";
    public static final String TOKEN_TYPE_FIELD = "tokenType";
    public static final String IS_ANONYMOUS_FIELD = "isAnonymous";
    public static final String PROFILE_FIELD = "profile";
    public static final String RECEIVE_TIME_FIELD = "receiveTime";

    /**
     * Primary key chosen by the caller through the constructor or setId. Realm keeps at most one
     * stored token per id value.
     */
    @PrimaryKey
    private int id;

    /**
     * Holds the token's issued-at time in milliseconds, copied from getIssuedAtMillis, not the
     * moment the object was saved.
     */
    private long receiveTime;

    private String accessToken;
    private String refreshToken;
    /**
     * Boxed Long, so an absent expiry can be kept as null and comes back as null from
     * toAuthenticationToken.
     */
    private Long expiresIn;
    private String tokenType;
    private boolean isAnonymous;
    private AuthenticationTokenProfileObject profile;

    /**
     * No-argument constructor needed by Realm to create instances. All fields start at their
     * defaults and the profile starts as null.
     */
    public AuthenticationTokenObject(){
    }

    /**
     * authToken.getProfile() must be non-null, because the profile constructor reads every field
     * from it.
     */
    public AuthenticationTokenObject(int id, AuthToken authToken){
        this.id = id;
        this.receiveTime = authToken.getIssuedAtMillis();
        this.accessToken = authToken.getAccessToken();
        this.expiresIn = authToken.getExpiresIn();
        this.tokenType = authToken.getTokenType();
        this.refreshToken = authToken.getRefreshToken();
        this.isAnonymous = authToken.isAnonymous();
        this.profile = new AuthenticationTokenProfileObject(authToken.getProfile());
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Long getExpiresIn() {
        return expiresIn;
    }

    public int getId() {
        return id;
    }

    public AuthenticationTokenProfileObject getProfile() {
        return profile;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }

    public void setExpiresIn(Long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProfile(AuthenticationTokenProfileObject profile) {
        this.profile = profile;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    /**
     * Copies each stored value back into a new AuthToken. The profile must be set, or the call to
     * toAuthenticationTokenProfile throws NullPointerException.
     */
    public AuthToken toAuthenticationToken(){
        AuthToken authenticationToken = new AuthToken();
        authenticationToken.setIssuedAtMillis(receiveTime);
        authenticationToken.setAccessToken(accessToken);
        authenticationToken.setExpiresIn(expiresIn);
        authenticationToken.setTokenType(tokenType);
        authenticationToken.setRefreshToken(refreshToken);
        authenticationToken.setAnonymous(isAnonymous);
        authenticationToken.setProfile(profile.toAuthenticationTokenProfile());
        return authenticationToken;
    }

}
