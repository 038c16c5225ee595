/*
 * Builds an authenticated POST that reports a named device-analytics action for one asset, with no
 * body, no extra headers and no query parameters. The asset id and the analytics name both go into
 * the path.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.device_analytics;

import com.brarera.iqossdk.connection.uam.requests.uam.AuthenticatedRequest;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.ContentType;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.RequestBase;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.RequestConfig;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.ResponseCallback;

import java.util.Map;

public class DeviceAnalyticsRequest extends AuthenticatedRequest {

    public DeviceAnalyticsRequest(String codentify, String assetId, String analyticsName, ResponseCallback callback) {
        // The path is plain string concatenation, so assetId "42" and analyticsName "usage" give
        // asset/42/device/actions/device-analytics/usage. A null argument becomes the text "null"
        // in the path.
        super(codentify, new RequestConfig.Builder()
                .setMethod(RequestBase.HttpMethod.POST)
                .setContentType(ContentType.EMPTY)
                .setRelativePath("asset/" + assetId + "/device/actions/device-analytics/" + analyticsName)
                .build(), callback);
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
        return null;
    }
}
