/*
 * Describes a GET to the consumption endpoint's ConsumerFeedback/UploadUrl path, with caching on
 * and a 7500 ms timeout. The configuration is passed, with the callback, to PmiBaseRequest. No
 * body, custom headers or query parameters are sent.
 */
package com.brarera.iqos.helpers.webservices.consuption_service;

import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import app.services.ServiceEndpoint;

import java.util.Map;

public class UploadUrlRequest extends PmiBaseRequest {

    public UploadUrlRequest(WebServiceCallback callback) {
        super(buildConfig(), callback);
    }

    /**
     * This request uses setUseCache rather than setBackground, which the aggregated-settings
     * request uses.
     */
    private static WebServiceRequest buildConfig() {
        return new WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.CONSUMPTION)
                .setRelativeUrl("ConsumerFeedback/UploadUrl")
                .setMethod(HttpMethod.GET)
                .setUseCache(true)
                .setTimeoutMillis(7500)
                .build();
    }

    @Override
    protected Object createBody() {
        return null;
    }

    @Override
    protected Map<String, String> createCustomHeaders() {
        return null;
    }

    @Override
    protected Map<String, String> createParams() {
        return null;
    }
}
