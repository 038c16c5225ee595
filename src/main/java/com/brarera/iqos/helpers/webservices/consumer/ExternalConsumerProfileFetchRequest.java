/*
 * Builds a cached GET for ExternalConsumerProfile on the consumer endpoint with no body, headers
 * or parameters. Timeout and background settings are left to the builder's defaults.
 * ExternalConsumerProfileUpdateRequest posts to the same path.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import java.util.Map;

import app.services.ServiceEndpoint;

public class ExternalConsumerProfileFetchRequest extends PmiBaseRequest {

    public ExternalConsumerProfileFetchRequest(WebServiceCallback onFinished) {
        super(createConfig(), onFinished);
    }

    private static WebServiceRequest createConfig() {
        return new WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.CONSUMER)
                .setRelativeUrl("ExternalConsumerProfile")
                .setMethod(HttpMethod.GET)
                .setUseCache(true)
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
