/*
 * Reads the exp claim from a JWT's payload segment and tells whether the token is about to expire.
 * parse catches every exception, so a malformed or null token yields an instance with expiration
 * -1, which isExpired reports as not expired.
 */
package com.brarera.iqos.helpers.webservices.uam.autorization;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;
import com.brarera.iqos.helpers.configuration.GsonHelper;

import java.nio.charset.StandardCharsets;

public class JwtToken {

    private static final String TAG = "b";

    /**
     * Seconds since the epoch, as JWT defines exp; -1 means the claim was absent or the token
     * could not be read.
     */
    @SerializedName("exp")
    private long expiration = -1L;

    // Reads the claims from the payload part of the token
    public static JwtToken parse(String token) {
        try {
            // Segment 1 is the payload. A token with fewer than two dot-separated segments throws
            // here and lands in the catch.
            String base64 = token.split("\\.")[1];
            byte[] decoded = Base64.decode(base64, Base64.URL_SAFE);
            JwtToken jwtToken = GsonHelper.fromJsonClass(new String(decoded, StandardCharsets.UTF_8), JwtToken.class);
            return jwtToken != null ? jwtToken : new JwtToken();
        } catch (Exception e) {
            return new JwtToken();
        }
    }

    public long getExpiration() {
        return expiration;
    }

    public boolean isExpired() {
        if (expiration == -1L) {
            return false;
        }
        // exp 1000 gives 1,000,000 ms minus 7500, so the token counts as expired from 992,500 ms,
        // 7.5 seconds before its real expiry.
        return expiration * 1000 - 7500 < System.currentTimeMillis();
    }

}
