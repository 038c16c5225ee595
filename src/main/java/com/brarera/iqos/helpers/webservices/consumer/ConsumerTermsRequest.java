/*
 * Builds a background GET of the consumer's terms and conditions, sending the anonymized consumer
 * id in header "c". The one-argument constructor uses the 7.5-second timeout variant. To get the
 * variant without a timeout, pass buildTermsRequest() to the two-argument constructor.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import app.services.ServiceEndpoint;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import java.util.HashMap;
import java.util.Map;

public class ConsumerTermsRequest extends PmiBaseRequest {

    public ConsumerTermsRequest(WebServiceCallback callback) {
        this(buildTimedTermsRequest(), callback);
    }

    public ConsumerTermsRequest(WebServiceRequest request, WebServiceCallback callback) {
        super(request, callback);
    }

    /**
     * Same as buildTimedTermsRequest but without setTimeoutMillis, so whatever timeout the builder
     * otherwise applies is used.
     */
    public static WebServiceRequest buildTermsRequest() {
        return new WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.CONSUMER)
                .setRelativeUrl("ConsumerTermAndConditions")
                .setMethod(HttpMethod.GET)
                .setBackground(true)
                .build();
    }

    private static WebServiceRequest buildTimedTermsRequest() {
        return new WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.CONSUMER)
                .setRelativeUrl("ConsumerTermAndConditions")
                .setMethod(HttpMethod.GET)
                .setBackground(true)
                .setTimeoutMillis(7500)
                .build();
    }

    @Override
    protected Object createBody() {
        return null;
    }

    @Override
    protected Map<String, String> createCustomHeaders() {
        // Builds a new map on each call, so changing the returned headers does not affect later
        // requests.
        final Map<String, String> headers = new HashMap<>();
        // The id comes from the inherited getAnonymizedConsumerId when the headers are built.
        headers.put("c", getAnonymizedConsumerId());
        return headers;
    }

    @Override
    protected Map<String, String> createParams() {
        return null;
    }
}
