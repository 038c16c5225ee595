/*
 * Describes a cached GET to the consumption endpoint's DeviceUsageData/P4DeviceData path for one
 * device. The serial number given at construction is sent as the deviceSerialNumber query
 * parameter. There is no body and there are no custom headers.
 */
package com.brarera.iqos.helpers.webservices.consuption_service.device_usage;

import com.obdefen.support.webservices.RequestHeader;
import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import app.services.ServiceEndpoint;

import java.util.HashMap;
import java.util.Map;

public class DeviceUsageRequest extends PmiBaseRequest {

    /**
     * Read only by createParams; the shared configuration does not include it.
     */
    private final String serialNumber;

    public DeviceUsageRequest(String serialNumber, WebServiceCallback callback) {
        super(buildConfig(), callback);
        this.serialNumber = serialNumber;
    }

    /**
     * No timeout is set here, so the builder's default applies.
     */
    private static WebServiceRequest buildConfig() {
        return new WebServiceRequest.Builder()
                .setMethod(HttpMethod.GET)
                .setUrl(ServiceEndpoint.CONSUMPTION)
                .setListener(RequestHeader.JSON)
                .setRelativeUrl("DeviceUsageData/P4DeviceData")
                .setUseCache(true)
                .build();
    }

    @Override
    protected Map<String, String> createParams() {
        // A new map on each call; a null serial number is stored as a null value, which HashMap
        // accepts.
        Map<String, String> params = new HashMap<>();
        params.put("deviceSerialNumber", serialNumber);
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
