/*
 * Builds an authenticated GET request for a device's activation status, sending the codentify as a
 * query parameter with a timeout value of 7500. Before sending, a codentify containing the literal
 * "***" is rejected through the callback's exception path and no request is made.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.activation;

import com.brarera.iqossdk.connection.uam.requests.uam.AuthenticatedRequest;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.RequestBase;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.RequestConfig;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.ResponseCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ActivationStatusRequest extends AuthenticatedRequest {

    public ActivationStatusRequest(String codentify, ResponseCallback callback){
        super(codentify, buildConfig(), callback);
    }

    /**
     * Static so it can be called inside the super(...) argument, before the instance exists.
     */
    private static RequestConfig buildConfig() {
        return new RequestConfig.Builder().setMethod(RequestBase.HttpMethod.GET)
                .setRelativePath("asset/device/activation-status")
                .setTimeout(7500).build();
    }

    @Override
    protected Object buildBody() {
        return null;
    }

    @Override
    protected Map<String, String> additionalHeaders() {
        return null;
    }

    @Override
    protected Map<String, String> queryParams() {
        // A codentify of "ABC" yields a single entry, codentify-code mapped to "ABC".
        Map<String, String> params = new HashMap<>();
        params.put("codentify-code", codentify);
        return params;
    }

    @Override
    protected void send() throws IOException {
        // A null codentify is not stopped here and goes on to super.send(). Only values containing
        // "***" are refused, and the caller learns of it through onException rather than a thrown
        // IOException.
        if (codentify != null && codentify.contains("***")) {
            callback.onException(new Exception("Codetify contains wrong data"));
            return;
        }
        super.send();
    }
}
