/*
 * Sends a GET to the consumer endpoint's Iot/StsToken path with no body, adds no headers or query
 * parameters of its own, and leaves the answer to the given callback.
 */
package com.brarera.iqos.helpers.webservices.sts;

import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import app.services.ServiceEndpoint;

import java.util.Map;

public class StsTokenRequest extends PmiBaseRequest {
    public StsTokenRequest(WebServiceCallback callback) {
        super(buildConfig(), callback);
    }

    private static WebServiceRequest buildConfig() {
        return new WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.CONSUMER)
                .setMethod(HttpMethod.GET)
                .setRelativeUrl("Iot/StsToken")
                .setUseCache(true)
                .build();
    }

    @Override
    protected Object createBody() {
        return null;
    }

    /**
     * Returning null for headers and parameters means this class adds nothing beyond what the base
     * request sets.
     */
    @Override
    protected Map<String, String> createCustomHeaders() {
        return null;
    }

    @Override
    protected Map<String, String> createParams() {
        return null;
    }
}
