/*
 * Builds a background GET for AcceptedConsumerTermAndConditions on the consumer endpoint, with a
 * 7.5 second timeout. It carries only a "c" header holding the anonymized consumer id, with no
 * body and no query parameters.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import java.util.HashMap;
import java.util.Map;

import app.services.ServiceEndpoint;

public class AcceptedTermsRequest extends PmiBaseRequest {

    public AcceptedTermsRequest(WebServiceCallback onFinished) {
        super(createConfig(), onFinished);
    }

    private static WebServiceRequest createConfig() {
        return new WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.CONSUMER)
                .setRelativeUrl("AcceptedConsumerTermAndConditions")
                .setMethod(HttpMethod.GET)
                .setBackground(true)
                .setTimeoutMillis(7500)
                .build();

    }

    @Override
    protected Map<String, String> createCustomHeaders() {
        Map<String, String> headers = new HashMap<>();
        // The id is read from the base class each time the headers are built, not stored in this
        // request.
        headers.put("c", getAnonymizedConsumerId());
        return headers;
    }

    @Override
    protected Object createBody() {
        return null;
    }

    @Override
    protected Map<String, String> createParams() {
        return null;
    }
}
