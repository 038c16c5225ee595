/*
 * Builds a GET for ConsumerProfile on the consumer endpoint with caching enabled. It has no body,
 * headers or parameters and sets no timeout or background flag, so those come from the builder's
 * defaults.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import java.util.Map;

import app.services.ServiceEndpoint;

public class ConsumerProfileFetchRequest extends PmiBaseRequest {
    public ConsumerProfileFetchRequest(WebServiceCallback onFinished) {
        super(createConfig(), onFinished);
    }

    private static WebServiceRequest createConfig() {
        return new WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.CONSUMER)
                .setRelativeUrl("ConsumerProfile")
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
