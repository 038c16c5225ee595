/*
 * Builds a DELETE call to the consumer endpoint's ConsumerProductsAsync path that removes one
 * product from a consumer's account. The call has no body and names the product through query
 * parameters. Both constructors copy the identifiers from the device once, and they prefer its
 * parent product id over its own. createCustomHeaders and createParams then read those fields and
 * the app preferences whenever the base request asks for them.
 */
package com.brarera.iqos.helpers.webservices.product;

import androidx.annotation.NonNull;

import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;
import com.brarera.iqos.reader.helpers.AppPreferences;

import app.services.ServiceEndpoint;

import java.util.HashMap;
import java.util.Map;

public class ConsumerProductDeleteRequest extends PmiBaseRequest {

    private final String consumerId;
    private final String productId;
    private final String codentifyId;
    private final com.brarera.iqos.reader.storage.wrapper.Device device;

    /**
     * Passes a null consumer id, so createParams never adds a ConsumerID parameter.
     */
    public ConsumerProductDeleteRequest(@NonNull com.brarera.iqos.reader.storage.wrapper.Device device, WebServiceCallback callback) {
        this(device, null, callback);
    }

    public ConsumerProductDeleteRequest(@NonNull com.brarera.iqos.reader.storage.wrapper.Device device, String consumerId, WebServiceCallback callback) {
        super(buildConfig(), callback);
        // A device with a parent is deleted through the parent's id: parent "P1" and own id "D1"
        // give ProductID=P1.
        if (device.getParentProductId() != null) {
            this.productId = device.getParentProductId();
        } else {
            this.productId = device.getProductId();
        }
        this.codentifyId = device.getCodeIdentify();
        this.device = device;
        this.consumerId = consumerId;
    }

    @Override
    protected Object createBody() {
        return null;
    }

    private static WebServiceRequest buildConfig() {
        return new WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.CONSUMER)
                .setRelativeUrl("ConsumerProductsAsync")
                .setMethod(HttpMethod.DELETE)
                .setUseCache(true)
                .build();
    }

    @Override
    protected Map<String, String> createCustomHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("c", getConsumerID());
        // Market header: country code followed by the province code, "PMI" when no country is selected
        String headerM = AppPreferences.getInstance().getSelectedCountryIso();
        // With country "X" and province "Y" the header is "XY", and with no province it is just
        // "X". With no country it is "PMI", whatever the province holds.
        if (headerM != null) {
            if (AppPreferences.getInstance().getSelectedProvinceIso() != null) {
                headerM += AppPreferences.getInstance().getSelectedProvinceIso();
            }
        } else {
            headerM = "PMI";
        }
        headers.put("m", headerM);
        return headers;
    }

    @Override
    protected Map<String, String> createParams() {
        HashMap<String, String> params = new HashMap<>();
        // codentifyid is sent only when neither a parent nor an own product id exists, and it may
        // itself be null then.
        if (productId != null) {
            params.put("ProductID", productId);
        } else {
            params.put("codentifyid", codentifyId);
        }
        // An empty consumer id is treated like null and sends no ConsumerID.
        if (consumerId != null && !consumerId.isEmpty()) {
            params.put("ConsumerID", consumerId);
        }
        return params;
    }

}
