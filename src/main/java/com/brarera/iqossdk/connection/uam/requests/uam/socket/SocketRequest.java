/*
 * Builds a GET request with an empty content type for one asset and hands it, with the device
 * codentify and callback, to AuthenticatedRequest.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.socket;

import com.brarera.iqossdk.connection.uam.requests.uam.AuthenticatedRequest;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.ContentType;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.RequestBase;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.RequestConfig;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.ResponseCallback;

import java.util.Map;

/**
 * Asks the device cloud for the address of the web socket that carries the events of one asset.
 */
public class SocketRequest extends AuthenticatedRequest {

    public SocketRequest(String codentify, String assetId, ResponseCallback callback) {
        // The path is built by plain concatenation, so an assetId of "42" gives
        // "asset/42/device/socket"; assetId is not URL-encoded, and a null becomes "null".
        super(codentify, new RequestConfig.Builder()
                .setMethod(RequestBase.HttpMethod.GET)
                .setContentType(ContentType.EMPTY)
                .setRelativePath("asset/" + assetId + "/device/socket")
                .build(), callback);
    }

    @Override
    protected Object buildBody() {
        // Returns null for the body, and the two methods below return null for headers and query,
        // so the request adds none of them.
        return null;
    }

    @Override
    protected Map<String, String> additionalHeaders() {
        return null;
    }

    @Override
    protected Map<String, String> queryParams() {
        return null;
    }
}
