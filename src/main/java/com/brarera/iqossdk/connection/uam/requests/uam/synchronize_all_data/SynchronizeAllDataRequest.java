/*
 * Sends a POST to the device's synchronize-all-data action, naming the entities to collect from
 * the sync requests held in the shared connection state. The body is built from ConnectionManager
 * state when RequestBase.send calls buildBody, so it reflects the sync requests present at send
 * time, not when the request was constructed.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.synchronize_all_data;

import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.brarera.iqossdk.connection.manager.ConnectionManager;
import com.brarera.iqossdk.connection.uam.requests.uam.AuthenticatedRequest;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.ContentType;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.RequestBase;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.RequestConfig;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.ResponseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class SynchronizeAllDataRequest extends AuthenticatedRequest {

    /**
     * deviceId is pasted into the relative path as is; the base URL is not set here.
     */
    public SynchronizeAllDataRequest(String id, String deviceId, ResponseCallback callback) {
        super(id,
                new RequestConfig.Builder()
                        .setMethod(RequestBase.HttpMethod.POST)
                        .setContentType(ContentType.EMPTY)
                        .setRelativePath("asset/" + deviceId + "/device/actions/synchronize-all-data")
                        .build(),
                callback);
    }

    @Override
    protected Object buildBody() {
        // Each sync request contributes its name in list order; a state with no sync requests
        // yields an empty list.
        List<String> overrideEntitiesToCollect = Stream.ofNullable(ConnectionManager.getInstance().getState().getSyncRequests())
                .map(SyncRequest::getName)
                .toList();
        // With nothing to collect the body is null, so HttpRequestTask.writeBody sends no body at
        // all rather than an empty JSON object.
        if (overrideEntitiesToCollect == null || overrideEntitiesToCollect.isEmpty()) {
            return null;
        }
        Map<String, List<String>> params = new HashMap<>();
        params.put("overrideEntitiesToCollect", overrideEntitiesToCollect);
        // Names "A" and "B" serialize to {"overrideEntitiesToCollect":["A","B"]}.
        return GsonInstrumentation.toJson(new Gson(), params);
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
