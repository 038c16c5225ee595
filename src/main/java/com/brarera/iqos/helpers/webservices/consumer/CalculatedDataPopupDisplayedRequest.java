/*
 * Builds a POST to the consumption endpoint's CalculatedDataPopupDisplayed path, with the cache
 * option set and no body, custom headers or params.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import app.services.ServiceEndpoint;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import java.util.Map;

public class CalculatedDataPopupDisplayedRequest extends PmiBaseRequest {

    public CalculatedDataPopupDisplayedRequest(WebServiceCallback callback) {
        super(buildUsageRequest(), callback);
    }

    /**
     * Public and static, so the same request description can be built without creating this class;
     * the constructor builds a fresh one on each call.
     */
    public static WebServiceRequest buildUsageRequest() {
        WebServiceRequest.Builder builder = new WebServiceRequest.Builder()
                .setMethod(HttpMethod.POST)
                .setUrl(ServiceEndpoint.CONSUMPTION)
                .setUseCache(true)
                .setRelativeUrl("DeviceUsageData/Statistic/CalculatedDataPopupDisplayed");
        return builder.build();
    }

    @Override
    protected Object createBody() {
        // Supplies no body. The header and param hooks below return null too, so the request is
        // defined only by the builder settings above.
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
