/*
 * Builds a background GET for AcceptedConsumerTermAndConditions/Grouped on the consumer endpoint,
 * with a 7.5 second timeout. It sends no body. A "c" header carries the anonymized consumer id,
 * and an includeDeclined query parameter carries the value fixed at construction.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import java.util.HashMap;
import java.util.Map;

import app.services.ServiceEndpoint;

public class AcceptedTermsGroupedRequest extends PmiBaseRequest {
    /**
     * Sent as the includeDeclined query value. It is true unless the two-argument constructor
     * passes something else.
     */
    private boolean includeDeclined;

    public AcceptedTermsGroupedRequest(WebServiceCallback onFinished) {
        super(createConfig(), onFinished);
        this.includeDeclined = true;
    }

    private static WebServiceRequest createConfig() {
        return new WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.CONSUMER)
                .setRelativeUrl("AcceptedConsumerTermAndConditions/Grouped")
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
        Map<String, String> headers = new HashMap<>();
        headers.put("c", getAnonymizedConsumerId());
        return headers;
    }

    @Override
    protected Map<String, String> createParams() {
        Map<String, String> params = new HashMap<>();
        // Boolean.toString yields the literal "true" or "false", which is what the server
        // receives.
        params.put("includeDeclined", Boolean.toString(includeDeclined));

        return params;
    }


    /**
     * Passing false asks for the grouped terms without declined ones. Otherwise this behaves
     * exactly like the one-argument constructor.
     */
    public AcceptedTermsGroupedRequest(boolean includeDeclined, WebServiceCallback onFinished) {
        super(createConfig(), onFinished);
        this.includeDeclined = includeDeclined;
    }
}
