/*
 * Builds an authenticated POST to one asset's find-my-device action. The only varying input is
 * whether to start or stop, and it travels as a query parameter rather than in a body.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.findMyDevice;

import com.brarera.iqossdk.connection.uam.requests.uam.AuthenticatedRequest;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.ContentType;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.RequestBase;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.RequestConfig;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class FindMyDeviceRequest extends AuthenticatedRequest {

    /**
     * Constants are sent by their enum names, so renaming one changes the value the service
     * receives.
     */
    public enum Action {
        START,
        STOP
    }

    private final Action action;

    public FindMyDeviceRequest(String codentify, String assetId, Action action, ResponseCallback callback) {
        super(codentify, new RequestConfig.Builder()
                .setMethod(RequestBase.HttpMethod.POST)
                .setContentType(ContentType.EMPTY)
                .setRelativePath("asset/" + assetId + "/device/actions/find-my-device")
                .build(), callback);

        this.action = action;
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
        Map<String, String> params = new HashMap<>();
        // START sends action=START; a null action throws NullPointerException here, when the query
        // parameters are built.
        params.put("action", action.name());
        return params;
    }

}
