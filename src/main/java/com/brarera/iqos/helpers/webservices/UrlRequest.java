/*
 * Plain GET for an absolute URL, used by SubtitleFetcher to download a subtitle file. It extends
 * the library request directly rather than PmiBaseRequest, so no token checks run and its common
 * headers are only Accept-Encoding. The response is saved to file, retried on failure and allowed
 * three minutes.
 */
package com.brarera.iqos.helpers.webservices;

import androidx.annotation.NonNull;

import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import java.util.HashMap;
import java.util.Map;

public class UrlRequest extends com.obdefen.support.webservices.WebServiceRequest {

    public UrlRequest(String url, WebServiceCallback callback) {
        super(buildUrlConfig(url), callback);
    }

    /**
     * The URL is used exactly as passed, with no validation or encoding.
     */
    private static WebServiceRequest buildUrlConfig(String url) {
        return new WebServiceRequest.Builder()
                .setFullUrl(url)
                .setMethod(HttpMethod.GET)
                .setRetryOnFailure(true)
                .setSaveToFile(true)
                .setTimeoutMillis(180000)
                .build();
    }

    @NonNull
    @Override
    protected Map<String, String> createCommonHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Encoding", "gzip, deflate");
        return headers;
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
