/*
 * Queries product activation for one device. It sends a cached GET to ProductActivation on the
 * consumer endpoint with a 7.5-second timeout, passing the serial number given at construction as
 * the DeviceSerialNumber parameter.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import com.obdefen.support.webservices.WebServiceCallback;
import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;
import app.services.ServiceEndpoint;

import java.util.HashMap;
import java.util.Map;

public class ProductActivationRequest2 extends PmiBaseRequest {
    private final String serialNumber;

    public ProductActivationRequest2(String serialNumber, WebServiceCallback callback) {

        super(buildConfig(), callback);
        this.serialNumber = serialNumber;
    }

    private static WebServiceRequest buildConfig() {

        final WebServiceRequest.Builder builder = new WebServiceRequest.Builder()
            .setUrl(ServiceEndpoint.CONSUMER)
            .setRelativeUrl("ProductActivation")
            .setMethod(HttpMethod.GET)
            .setTimeoutMillis(7500)
            .setUseCache(true);

        return builder.build();
    }

    @Override
    protected Map<String, String> createParams() {

        // Each call builds a new map holding the single DeviceSerialNumber entry; a null serial is
        // stored as a null value.
        final Map<String, String> map = new HashMap<>();

        map.put("DeviceSerialNumber", serialNumber);

        return map;
    }

    @Override
    protected Object createBody() {

        // GET request, so no body; custom headers are null too.
        return null;
    }

    @Override
    protected Map<String, String> createCustomHeaders() {

        return null;
    }
}
