/*
 * Fetches a log upload URL with a cached GET to Logs/UploadUrl on the consumer endpoint, sent with
 * the JSON request header; it carries no parameters, no body and no custom headers.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import com.obdefen.support.webservices.RequestHeader;
import com.obdefen.support.webservices.WebServiceCallback;
import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;
import app.services.ServiceEndpoint;

import java.util.Map;

public class LogUploadUrlRequest extends PmiBaseRequest {
    public LogUploadUrlRequest(WebServiceCallback callback) {

        super(buildConfig(), callback);
    }

    private static WebServiceRequest buildConfig() {

        // No timeout is set here, so the builder's default applies.
        final WebServiceRequest.Builder builder = new WebServiceRequest.Builder()
                .setMethod(HttpMethod.GET)
                .setUrl(ServiceEndpoint.CONSUMER)
                .setListener(RequestHeader.JSON)
                .setRelativeUrl("Logs/UploadUrl")
                .setUseCache(true);

        return builder.build();
    }

    @Override
    protected Map<String, String> createParams() {

        return null;
    }

    @Override
    protected Object createBody() {

        return null;
    }

    @Override
    protected Map<String, String> createCustomHeaders() {

        return null;
    }
}
