/*
 * Posts to the same synchronize-all-data path as SynchronizeAllDataRequest, but always with a
 * fixed body that limits collection to errors, independent of any connection state. No query
 * parameters or extra headers are added.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.synchronize_errors;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.brarera.iqossdk.connection.uam.requests.uam.AuthenticatedRequest;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.ContentType;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.RequestBase;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.RequestConfig;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.ResponseCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@Instrumented
public class SynchronizeErrorsRequest extends AuthenticatedRequest {

    public SynchronizeErrorsRequest(String id, String deviceId, ResponseCallback callback) {
        super(id,
                new RequestConfig.Builder().setMethod(RequestBase.HttpMethod.POST)
                        .setContentType(ContentType.EMPTY)
                        .setRelativePath("asset/" + deviceId + "/device/actions/synchronize-all-data")
                        .build(), callback);
    }


    @Override
    protected Object buildBody() {
        Map<String, Object> params = new HashMap<>();
        // singletonList gives a one-element list, serialized as
        // {"overrideEntitiesToCollect":["ERRORS"]}.
        params.put("overrideEntitiesToCollect", Collections.singletonList("ERRORS"));
        return GsonInstrumentation.toJson(new Gson(), params);
    }

    @Override
    protected Map<String, String> additionalHeaders() {
        // Null tells RequestBase.send to keep only the default headers.
        return null;
    }

    @Override
    protected Map<String, String> queryParams() {
        // Null means RequestBase caches no query parameters for this request.
        return null;
    }
}
