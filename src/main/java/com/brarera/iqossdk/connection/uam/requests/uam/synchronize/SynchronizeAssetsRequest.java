/*
 * Builds an authenticated GET for the full asset list, with a timeout value of 7500 and no body,
 * headers or query parameters. The callback passed in decides what to do with the list, for
 * example a SynchronizeRequest that searches it by name.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.synchronize;

import com.brarera.iqossdk.connection.uam.requests.uam.AuthenticatedRequest;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.RequestBase;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.RequestConfig;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.ResponseCallback;

import java.util.Map;

public class SynchronizeAssetsRequest extends AuthenticatedRequest {

    public SynchronizeAssetsRequest(String codentify, ResponseCallback callback){
        super(codentify, buildConfig(), callback);
    }

    /**
     * Static so it can run inside the super(...) argument before the object exists.
     */
    private static RequestConfig buildConfig() {
        return new RequestConfig.Builder()
                .setMethod(RequestBase.HttpMethod.GET)
                .setRelativePath("assets")
                .setTimeout(7500)
                .build();
    }

    @Override
    protected Object buildBody() {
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
