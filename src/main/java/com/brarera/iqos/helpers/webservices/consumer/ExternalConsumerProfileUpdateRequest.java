/*
 * POSTs a profile to ExternalConsumerProfile on the consumer endpoint, with a 7.5 second timeout
 * and caching enabled. The body is the string returned by the profile's toJsonString.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import androidx.annotation.NonNull;

import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.data.consumer.ExternalConsumerProfile;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import java.util.Map;

import app.services.ServiceEndpoint;

public class ExternalConsumerProfileUpdateRequest extends PmiBaseRequest {
    private final ExternalConsumerProfile consumer;

    /**
     * The profile must be non-null, because createBody calls it without a check.
     */
    public ExternalConsumerProfileUpdateRequest(@NonNull ExternalConsumerProfile consumer, WebServiceCallback onFinished) {
        super(createConfig(), onFinished);

        this.consumer = consumer;
    }

    private static WebServiceRequest createConfig() {
        return new WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.CONSUMER)
                .setRelativeUrl("ExternalConsumerProfile")
                .setMethod(HttpMethod.POST)
                .setTimeoutMillis(7500)
                .setUseCache(true)
                .build();
    }

    @Override
    protected Object createBody() {
        // The profile is serialised when the body is built, not at construction, so edits made
        // before that call are included.
        return consumer.toJsonString();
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
