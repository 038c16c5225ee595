/*
 * Gson model of the connect reply: a nested auth token object plus endpoint, serial number, and
 * publish and subscribe topics, each read through a plain getter.
 */
package com.brarera.iqos.helpers.webservices.uam.connect;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class ConnectionData {
    @SerializedName("authToken")
    public AuthToken authToken;

    @SerializedName("endpoint")
    public String endpoint;

    @SerializedName("serialNumber")
    public String serialNumber;

    @SerializedName("topicPublish")
    public String topicPublish;

    @SerializedName("topicSubscribe")
    public String topicSubscribe;

    /**
     * ConnectionInfoProvider still checks this for null, because Gson leaves the field unset when
     * the authToken key is absent.
     */
    @NonNull
    public AuthToken getAuthToken() {
        return authToken;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getTopicPublish() {
        return topicPublish;
    }

    public String getTopicSubscribe() {
        return topicSubscribe;
    }

    /**
     * Inner JSON object under authToken. Its token string becomes the session token in
     * ConnectionInfoProvider.
     */
    public static class AuthToken {

        @SerializedName("token")
        public String token;

        @SerializedName("type")
        public String type;

        public String getToken() {
            return token;
        }

        public String getType() {
            return type;
        }
    }
}
