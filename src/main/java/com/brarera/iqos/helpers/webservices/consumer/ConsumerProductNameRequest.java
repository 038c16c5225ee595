/*
 * Sends a POST to ConsumerProductsName on the consumer endpoint, with a 7.5 second timeout and
 * caching enabled. The JSON body names a product together with a device serial number and a
 * codentify id. No extra headers or query parameters are sent.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.services.ServiceEndpoint;

public class ConsumerProductNameRequest extends PmiBaseRequest {
    private static final String TAG = ConsumerProductNameRequest.class.getSimpleName();

    private final String productName;
    private final String deviceSerialNumber;
    private final String codentifyId;

    /**
     * The argument order differs from the body's key order: codentifyId comes first and
     * productName last.
     */
    public ConsumerProductNameRequest(String codentifyId, String deviceSerialNumber, String productName, WebServiceCallback onFinished) {
        super(createConfig(), onFinished);

        this.productName = productName;
        this.deviceSerialNumber = deviceSerialNumber;
        this.codentifyId = codentifyId;
    }

    private static WebServiceRequest createConfig() {
        return new WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.CONSUMER)
                .setRelativeUrl("ConsumerProductsName")
                .setMethod(HttpMethod.POST)
                .setTimeoutMillis(7500)
                .setUseCache(true)
                .build();
    }

    @SuppressWarnings("")
    @Override
    protected Object createBody() {
        JSONObject json = new JSONObject();

        // org.json drops a key whose value is null, so a null field is absent from the body rather
        // than sent as null.
        try {
            json.put("ProductName", productName);
            json.put("DeviceSerialNumber", deviceSerialNumber);
            json.put("CodentifyID", codentifyId);
        } catch (JSONException e) {/**/}

        // Even if a put throws, the object as built so far is serialised and returned.
        return json.toString();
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
