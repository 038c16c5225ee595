/*
 * Fetches an external link by code with a background GET to ExternalLink on the consumer endpoint,
 * with a 7.5 second timeout and RequestHeader.JSON passed to setListener. The code travels as the
 * linkCode query parameter. There is no body and no custom header.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.RequestHeader;
import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import java.util.HashMap;
import java.util.Map;

import app.services.ServiceEndpoint;

public class ExternalLinkRequest extends PmiBaseRequest {
    private static final String TAG = ExternalLinkRequest.class.getSimpleName();

    private final String linkCode;

    public ExternalLinkRequest(String linkCode, WebServiceCallback onFinished) {
        super(createConfig(), onFinished);

        this.linkCode = linkCode;
    }

    private static WebServiceRequest createConfig() {
        return new WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.CONSUMER)
                .setRelativeUrl("ExternalLink")
                .setMethod(HttpMethod.GET)
                .setBackground(true)
                .setListener(RequestHeader.JSON)
                .setTimeoutMillis(7500)
                .build();

    }

    @Override
    protected Map<String, String> createParams() {
        Map<String, String> params = new HashMap<>();
        // The code is stored as given; HashMap accepts a null value, so a null code is put into
        // the map as null.
        params.put("linkCode", linkCode);

        return params;
    }

    @Override
    protected Object createBody() {
        return null;
    }

    @Override
    protected Map<String, String> createCustomHeaders() {
        return null;
    }
}
