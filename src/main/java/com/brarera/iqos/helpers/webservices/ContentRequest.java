/*
 * Builds a cached, retrying GET for a media item's content, using the item's relative URL as the
 * path under the content endpoint. The response is saved to file and allowed three minutes.
 * Because useCache is set, PmiBaseRequest attaches the current token and may send the request
 * through AuthenticationManager first.
 */
package com.brarera.iqos.helpers.webservices;

import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.data.MediaItem;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import java.util.HashMap;
import java.util.Map;

import app.services.ServiceEndpoint;

public class ContentRequest extends PmiBaseRequest {

    private final MediaItem item;

    public ContentRequest(MediaItem item, WebServiceCallback callback) {
        // item must be non-null, because its relative URL is read before the field is assigned.
        super(buildContentConfig(item.getRelativeUrl()), callback);
        this.item = item;
    }

    private static WebServiceRequest buildContentConfig(String relativeUrl) {
        return new WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.CONTENT)
                .setRelativeUrl(relativeUrl)
                .setMethod(HttpMethod.GET)
                .setUseCache(true)
                .setRetryOnFailure(true)
                .setSaveToFile(true)
                .setTimeoutMillis(180000)
                .build();
    }

    @Override
    protected Map<String, String> createCustomHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        // For a MIME type of video/mp4 the value is "video/mp4,application/json".
        headers.put(ACCEPT, item.getMimeType() + "," + ACCEPT_JSON);
        return headers;
    }

    @Override
    protected Object createBody() {
        return null;
    }

    @Override
    protected Map<String, String> createParams() {
        return null;
    }
}
