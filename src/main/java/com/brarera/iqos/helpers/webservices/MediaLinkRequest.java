/*
 * Asks the media endpoint's "link" resource about one media item, identified by its GUID, as a GET
 * with a 7.5 second timeout. The GUID travels as the MediaGuid parameter. This config sets none of
 * the cache, background or bypass flags, so PmiBaseRequest adds no Authorization header and sends
 * the request without token checks.
 */
package com.brarera.iqos.helpers.webservices;

import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import java.util.HashMap;
import java.util.Map;

import app.services.ServiceEndpoint;

public class MediaLinkRequest extends PmiBaseRequest {

    private final String mediaGuid;

    public MediaLinkRequest(String mediaGuid, WebServiceCallback callback) {
        super(buildMediaLinkConfig(), callback);
        // createParams reads this field, so it has to be set before the request executes.
        this.mediaGuid = mediaGuid;
    }

    private static WebServiceRequest buildMediaLinkConfig() {
        return new WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.MEDIA)
                .setRelativeUrl("link")
                .setMethod(HttpMethod.GET)
                .setTimeoutMillis(7500)
                .build();
    }

    @Override
    protected Map<String, String> createParams() {
        // Sent as a query parameter, as every request param is.
        Map<String, String> params = new HashMap<>();
        // A null GUID is stored as given, since HashMap accepts null values.
        params.put("MediaGuid", mediaGuid);
        return params;
    }

    @Override
    protected HashMap<String, String> createCustomHeaders() {
        return null;
    }

    @Override
    protected Object createBody() {
        return null;
    }
}
