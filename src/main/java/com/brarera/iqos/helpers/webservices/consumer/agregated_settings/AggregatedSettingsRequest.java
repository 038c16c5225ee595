/*
 * Describes a background GET to the consumer endpoint's ConsumerAggregatedSettings path with a
 * 7500 ms timeout. buildConfig builds that configuration for each new request and hands it, with
 * the callback, to PmiBaseRequest. The request sends no body, custom headers or query parameters,
 * because all three hooks return null.
 */
package com.brarera.iqos.helpers.webservices.consumer.agregated_settings;

import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import app.services.ServiceEndpoint;

import java.util.Map;

public class AggregatedSettingsRequest extends PmiBaseRequest {

    public AggregatedSettingsRequest(WebServiceCallback callback) {
        super(buildConfig(), callback);
    }

    /**
     * Static because it runs inside the super(...) argument, before the instance exists.
     */
    private static WebServiceRequest buildConfig() {
        return new WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.CONSUMER)
                .setRelativeUrl("ConsumerAggregatedSettings")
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
        return null;
    }

    @Override
    protected Map<String, String> createParams() {
        return null;
    }

}
