/*
 * Reads the exp claim from the middle, Base64url-encoded section of a JWT and decides whether the
 * token has expired. It corrects for local clock drift with a server time offset shared by all
 * instances.
 */
package com.brarera.iqossdk.connection.uam.requests.uam;

import android.util.Base64;

import clock.ServerClock;

import com.google.gson.annotations.SerializedName;
import com.brarera.util.JsonUtils;

import java.nio.charset.StandardCharsets;

public class JwtPayload
{

    @SerializedName("exp")
    private long expirationSeconds;

    /**
     * Static, so one offset learned by any token check is reused by all later checks.
     */
    private static long serverTimeOffset = 0;

    // Expiry in milliseconds, taken 7.5 seconds early.
    private long getExpiryMillis()
    {
        return expirationSeconds * 1000L - 7500L;
    }

    public static JwtPayload parse(final String jwtString)
    {
        try
        {
            final String[] split = jwtString.split("\\.");
            final String payloadBase64 = split[1];
            final byte[] data = Base64.decode(payloadBase64, Base64.URL_SAFE);
            final String payloadString = new String(data, StandardCharsets.UTF_8);
            return JsonUtils.fromJson(payloadString, JwtPayload.class);
        }
        catch (Exception ex)
        {
            // Any failure, such as a string with no dot or bad Base64, yields a payload with exp
            // 0.
            return new JwtPayload();
        }
    }


    public long getExpirationSeconds()
    {
        return expirationSeconds;
    }

    public boolean isExpired()
    {
        // expired, check now with the saved an offset
        if(getExpiryMillis() < System.currentTimeMillis())
        {
            // Offset is local minus server time, so expiry plus offset below now means expiry is
            // below server time. E.g. exp 1000 gives 992500 ms, expired once server time passes
            // it; the offset is refreshed only when the saved one also says expired.
            if(getExpiryMillis() + serverTimeOffset < System.currentTimeMillis())
            {
                JwtPayload.serverTimeOffset = System.currentTimeMillis() - ServerClock.getInstance().getServerTime();

                if(getExpiryMillis() + serverTimeOffset < System.currentTimeMillis())
                {
                    return true;
                }
            }
        }
        return false;

    }
}
