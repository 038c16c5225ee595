/*
 * Requests ConsumerTermAndConditions/Grouped from the consumer endpoint as a background GET, with
 * a "c" header holding the anonymized consumer id. Two configurations exist. The public
 * createConfig has no timeout and serves callers that pass their own config to the two-argument
 * constructor. The private timed config uses 7.5 seconds and backs the callback-only constructor.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import java.util.HashMap;
import java.util.Map;

import app.services.ServiceEndpoint;

public class TermsGroupedRequest extends PmiBaseRequest {


    /**
     * Any config may be passed in; createConfig supplies the untimed default.
     */
    public TermsGroupedRequest(WebServiceRequest config, WebServiceCallback onFinished) {
        super(config, onFinished);
    }

    public TermsGroupedRequest(WebServiceCallback onFinished) {
        super(createTimedConfig(), onFinished);
    }

    public static WebServiceRequest createConfig() {
        return new WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.CONSUMER)
                .setRelativeUrl("ConsumerTermAndConditions/Grouped")
                .setMethod(HttpMethod.GET)
                .setBackground(true)
                .build();

    }

    private static WebServiceRequest createTimedConfig() {
        return new WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.CONSUMER)
                .setRelativeUrl("ConsumerTermAndConditions/Grouped")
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
        // The header is added whichever config was supplied, because headers come from this
        // method, not from the config.
        headers.put("c", getAnonymizedConsumerId());
        return headers;
    }

    @Override
    protected Map<String, String> createParams() {
        return null;
    }
}
