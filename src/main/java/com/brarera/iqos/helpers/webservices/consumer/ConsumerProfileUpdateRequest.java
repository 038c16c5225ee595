/*
 * POSTs the given usage stats to ConsumerProfile on the consumer endpoint, the same path
 * ConsumerProfileFetchRequest reads with GET. The body is the GsonHelper serialisation of the
 * stats. Caching is enabled, and RequestHeader.JSON is passed to the builder's setListener.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.RequestHeader;
import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.data.consumer.ConsumerUsageStats;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import java.util.Map;

import app.services.ServiceEndpoint;

public class ConsumerProfileUpdateRequest extends PmiBaseRequest {

    private final ConsumerUsageStats profile;

    public ConsumerProfileUpdateRequest(WebServiceCallback onFinished, ConsumerUsageStats profile) {
        super(createConfig(), onFinished);

        this.profile = profile;
    }

    private static WebServiceRequest createConfig() {
        return new WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.CONSUMER)
                .setRelativeUrl("ConsumerProfile")
                .setMethod(HttpMethod.POST)
                .setUseCache(true)
                .setListener(RequestHeader.JSON)
                .build();
    }

    @Override
    protected Object createBody() {
        String body = null;

        // A null profile leaves the body null instead of serialising a null object.
        if (profile != null) {
            body = GsonHelper.toJson(profile);
        }

        return body;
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
