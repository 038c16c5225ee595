/*
 * Builds an authenticated GET that fetches inference results for one device serial number under an
 * asset. When the caller asks for it, the request sets amountOfInferenceResult to 1; otherwise it
 * sends no query parameters.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.inference;

import com.brarera.iqossdk.connection.uam.requests.uam.AuthenticatedRequest;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.ContentType;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.RequestBase;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.RequestConfig;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class InferenceRequest extends AuthenticatedRequest {

    private final boolean includeAmount;

    /**
     * The callback comes before includeAmount in this constructor, unlike the other requests,
     * where it is last.
     */
    public InferenceRequest(String codentify, String assetId, String serialNumber, ResponseCallback callback,
                            boolean includeAmount) {
        super(codentify, new RequestConfig.Builder()
                .setMethod(RequestBase.HttpMethod.GET)
                .setContentType(ContentType.EMPTY)
                .setRelativePath("asset/" + assetId + "/device/inference/" + serialNumber)
                .build(), callback);
        this.includeAmount = includeAmount;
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
        // False returns null, so no query string is added; true adds exactly
        // amountOfInferenceResult=1.
        if (includeAmount) {
            Map<String, String> queryParams = new HashMap<>();
            queryParams.put("amountOfInferenceResult", "1");
            return queryParams;
        }
        return null;
    }
}
