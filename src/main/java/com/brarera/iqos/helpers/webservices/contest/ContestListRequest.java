/*
 * Builds a background GET to ConsumerContest/GetContestListByConsumerId on the consumption
 * endpoint, with a 7.5 second timeout. The consumer is identified only by the "c" header, which
 * carries the anonymized id from the base class. The request sends no body and an empty parameter
 * map.
 */
package com.brarera.iqos.helpers.webservices.contest;

import app.services.ServiceEndpoint;
import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import java.util.HashMap;
import java.util.Map;

public class ContestListRequest extends PmiBaseRequest {

    public ContestListRequest(WebServiceCallback callback) {
        super(buildRequestConfig(), callback);

    }

    private static WebServiceRequest buildRequestConfig() {
        return new WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.CONSUMPTION)
                .setRelativeUrl("ConsumerContest/GetContestListByConsumerId")
                .setMethod(HttpMethod.GET)
                .setBackground(true).setTimeoutMillis(7500)
                .build();
    }

    @Override
    protected Map<String, String> createCustomHeaders() {
        // A fresh map is built on each call, so the header reflects whatever anonymized id the
        // base class reports at that moment.
        final Map<String, String> headers = new HashMap<>();
        headers.put("c", getAnonymizedConsumerId());
        return headers;
    }

    @Override
    protected Map<String, String> createParams() {
        // Returns an empty map rather than null, so no query parameters are added.
        return new HashMap<>();
    }

    @Override
    protected Object createBody() {
        return null;
    }
}
