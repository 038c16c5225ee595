package com.brarera.iqossdk.connection.uam.requests.uam.socket;

/**
 * Answer of a SocketRequest: the web socket address.
 */
public class SocketResponse {
    private String url;

    public String getUrl() {
        return url;
    }
}
