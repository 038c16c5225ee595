/*
 * Fetches aggregated device usage with a GET, passing the time window and grouping options only as
 * query parameters. Values are captured in the constructor and turned into strings when
 * RequestBase.execute calls queryParams, just before sending.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.usage;

import com.brarera.iqossdk.connection.uam.requests.uam.AuthenticatedRequest;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.ContentType;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.RequestBase;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.RequestConfig;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class UsageRequest extends AuthenticatedRequest {

    /**
     * Two minutes, that is 120 seconds.
     */
    public static final long DEFAULT_INTERVAL_SECONDS = 2 * 60L;
    private final String from;
    private final String to;
    private final String groupFrom;
    private final boolean splitByProfile;
    private final long maximumTimeDeltaInS;

    /**
     * Argument order is from, groupFrom, to, which differs from the field order; swapping from and
     * to at a call site would silently send a reversed window.
     */
    public UsageRequest(String id, String deviceId, ResponseCallback callback, String from, String groupFrom, String to, long maximumTimeDeltaInS, boolean splitByProfile) {
        super(id, new RequestConfig.Builder()
                .setMethod(RequestBase.HttpMethod.GET)
                .setContentType(ContentType.EMPTY)
                .setRelativePath("asset/" + deviceId + "/device/experience/aggregate-v2/by/6HOURS")
                .build(), callback);
        this.from = from;
        this.groupFrom = groupFrom;
        this.to = to;
        this.maximumTimeDeltaInS = maximumTimeDeltaInS;
        this.splitByProfile = splitByProfile;
    }

    @Override
    protected Object buildBody() {
        // A GET sends no body; null makes writeBody skip the output stream.
        return null;
    }

    @Override
    protected Map<String, String> additionalHeaders() {
        return null;
    }

    @Override
    protected Map<String, String> queryParams() {
        // Longs and booleans are stringified by concatenation: 120 becomes "120" and true becomes
        // "true". A null from, to or groupFrom is still put in the map as a null value.
        Map<String, String> params = new HashMap<>();
        params.put("groupFrom", groupFrom);
        params.put("from", from);
        params.put("to", to);
        params.put("maximumTimeDeltaInS", maximumTimeDeltaInS + "");
        params.put("splitByProfile", splitByProfile + "");
        return params;
    }
}
