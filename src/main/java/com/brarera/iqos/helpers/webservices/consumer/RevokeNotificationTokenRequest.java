/*
 * Builds a DELETE to the consumer RevokeNotificationToken path, identifying the device by the
 * current device token sent as a param.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import device.DeviceTokens;
import app.services.ServiceEndpoint;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import java.util.HashMap;
import java.util.Map;

public class RevokeNotificationTokenRequest extends PmiBaseRequest {
    public RevokeNotificationTokenRequest(WebServiceCallback callback) {
        super(buildRevokeRequest(), callback);
    }

    private static WebServiceRequest buildRevokeRequest() {
        WebServiceRequest.Builder webServiceRequestBuilder = new WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.CONSUMER)
                .setRelativeUrl("RevokeNotificationToken")
                .setMethod(HttpMethod.DELETE);
        webServiceRequestBuilder.setUseCache(true);
        return webServiceRequestBuilder.build();
    }

    @Override
    protected Map<String, String> createParams() {
        final Map<String, String> params = new HashMap<>();

        // Like the registration request, this reads the token when params are built, so the value
        // current at that moment is sent.
        params.put("DeviceToken", DeviceTokens.getInstance().getToken());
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
