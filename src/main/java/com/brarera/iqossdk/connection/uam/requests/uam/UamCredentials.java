/*
 * Gson model of a session returned for device access, holding an auth token, API key, identity
 * key, service URL and a list of assets. Expiry is judged by decoding the token through
 * JwtPayload, and the device codentify comes from the first asset.
 */
package com.brarera.iqossdk.connection.uam.requests.uam;

import annotations.Nullable;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;
import com.brarera.iqossdk.connection.uam.assets_resposne.Country;

import java.util.List;

public class UamCredentials {

    @SerializedName("AuthToken")
    private String authToken;

    @SerializedName("UamApiKey")
    private String uamApiKey;

    @SerializedName("IdentityKey")
    private String identityKey;

    @SerializedName("UamUrl")
    private String uamUrl;

    @SerializedName("Assets")
    private List<Country> assets;

    private static Country firstAsset(List list)
    {
        return (Country) list.get(0);
    }

    public String getUamApiKey() {
        return uamApiKey;
    }

    @Nullable
    public String getCodentify() {
        // Returns null when assets is null or empty; otherwise it returns the first entry's
        // codentify, which may itself be null.
        return Optional.ofNullable(assets).filterNot(List::isEmpty).map(UamCredentials::firstAsset).map(Country::getCodentify).orElse(null);
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getIdentityKey() {
        return identityKey;
    }

    public String getUamUrl() {
        return uamUrl;
    }

    public boolean isTokenExpired() {
        // Decodes the token on each call; a null or malformed token parses to exp 0.
        return JwtPayload.parse(authToken).isExpired();
    }

    public void setUamApiKey(String uamApiKey) {
        this.uamApiKey = uamApiKey;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setIdentityKey(String identityKey) {
        this.identityKey = identityKey;
    }

    public void setUamUrl(String uamUrl) {
        this.uamUrl = uamUrl;
    }
}
