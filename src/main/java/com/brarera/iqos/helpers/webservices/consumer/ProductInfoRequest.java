/*
 * Fetches product info for a device by codentify ID or by serial number. A non-empty codentify
 * selects v2/ProductInfo, and anything else selects v3/ProductInfo. createParams then sends the
 * matching identifier, and sendRequest drops the call when both identifiers are null.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import com.obdefen.support.webservices.WebServiceCallback;
import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.reader.storage.wrapper.Device;
import app.services.ServiceEndpoint;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ProductInfoRequest extends PmiBaseRequest {
    private final Device.DevicePlatform deviceGeneration;

    private final String serialNumber;
    private final String codentifyId;

    public ProductInfoRequest(WebServiceCallback callback, final String codentifyId, String serialNumber, Device.DevicePlatform deviceGeneration) {
        super(createConfig(codentifyId != null && !codentifyId.isEmpty()), callback);
        this.serialNumber = serialNumber;
        this.deviceGeneration = deviceGeneration;
        this.codentifyId = codentifyId;
    }

    /**
     * Runs in the background with a loader shown and a 60-second timeout.
     */
    private static WebServiceRequest createConfig(final boolean codentifyRequested) {
        return new WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.CONSUMER)
                .setRelativeUrl(codentifyRequested ? "v2/ProductInfo" : "v3/ProductInfo")
                .setMethod(HttpMethod.GET)
                .setBackground(true)
                .setShowLoader(true)
                .setTimeoutMillis(60_000)
                .build();
    }

    @Override
    protected Map<String, String> createParams() {
        final HashMap<String, String> params = new HashMap<>();

        // When the platform has chargers enabled, no parameter is sent, so the call goes out
        // without an identifier on whichever path was chosen.
        if (!DeviceSupportRules.isChargerEnabled(deviceGeneration)) {
            if (codentifyId != null && !codentifyId.isEmpty()) {
                params.put("codentifyID", codentifyId);
            } else {
                params.put("SerialNumber", serialNumber);
            }
        }

        return params;
    }

    @Override
    protected void sendRequest() throws IOException {
        // Only null counts as absent here; an empty codentify with a null serial still sends, on
        // v3, with a null SerialNumber value.
        if (codentifyId == null && serialNumber == null) return;

        super.sendRequest();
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
