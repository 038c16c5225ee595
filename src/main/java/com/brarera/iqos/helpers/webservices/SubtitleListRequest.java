/*
 * GET for one video's subtitle list, built as a full URL from subdomain, photo id and token, with
 * a 7.5 second timeout. It adds no body, custom headers or params. None of the auth-related flags
 * is set, so PmiBaseRequest sends it without Authorization.
 */
package com.brarera.iqos.helpers.webservices;

import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import java.util.Map;

public class SubtitleListRequest extends PmiBaseRequest {

    public SubtitleListRequest(String subdomain, String photoId, String token, WebServiceCallback callback) {
        super(buildSubtitleListConfig(subdomain, photoId, token), callback);
    }

    private static WebServiceRequest buildSubtitleListConfig(String subdomain, String photoId, String token) {
        return new WebServiceRequest.Builder()
                .setFullUrl("https://" + subdomain + ".23video.com/api/photo/subtitle/list?photo_id=" + photoId + "&token=" + token + "&format=json&raw")
                .setMethod(HttpMethod.GET)
                .setTimeoutMillis(7500)
                .build();
    }

    @Override
    protected Object createBody() {
        return null;
    }

    @Override
    protected Map<String, String> createCustomHeaders() {
        return null;
    }

    @Override
    protected Map<String, String> createParams() {
        return null;
    }
}
