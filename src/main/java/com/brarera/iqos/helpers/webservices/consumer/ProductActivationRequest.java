/*
 * Builds a POST to the consumer ProductActivation path, with a JSON body wrapping the activation
 * code given to the constructor.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import app.services.ServiceEndpoint;
import app.remote.dto.ActivationRequest;
import util.json.JsonUtils;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import java.util.Map;

public class ProductActivationRequest extends PmiBaseRequest {

    private final String activationCode;

    public ProductActivationRequest(String activationCode, WebServiceCallback callback) {
        super(buildActivationRequest(), callback);
        // createBody reads this field, so the code is fixed for the lifetime of the request.
        this.activationCode = activationCode;
    }

    private static WebServiceRequest buildActivationRequest() {
        return new WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.CONSUMER)
                .setRelativeUrl("ProductActivation")
                .setMethod(HttpMethod.POST)
                .setUseCache(true)
                .build();
    }

    @Override
    protected Object createBody() {
        // JsonUtils' Gson serializes the DTO, so the body object returned is a JSON String rather
        // than the ActivationRequest itself.
        return JsonUtils.getGson().toJson(new ActivationRequest(activationCode));
    }

    @Override
    protected Map<String, String> createParams() {
        return null;
    }

    @Override
    protected Map<String, String> createCustomHeaders() {
        return null;
    }

}
