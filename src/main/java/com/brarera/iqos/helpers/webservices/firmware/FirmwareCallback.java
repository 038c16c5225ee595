/*
 * Callback for firmware requests that turns an error response body into a typed result. The error
 * JSON is parsed as an ApiResponseEnvelope and then handed to handleResponse. If the body cannot
 * be parsed, the failure goes to onException instead.
 */
package com.brarera.iqos.helpers.webservices.firmware;

import app.firmware.api.ApiResponseEnvelope;
import app.firmware.api.FirmwareResponse;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;

public abstract class FirmwareCallback extends BaseCallback {

    @Override
    public void onErrorResponse(final String jsonError, final int statusCode) {
        // The base error handling runs first, before any parsing.
        super.onErrorResponse(jsonError, statusCode);
        ApiResponseEnvelope envelope = GsonHelper.fromJsonClass(jsonError, ApiResponseEnvelope.class);
        if (envelope != null) {
            // Passes the status code read from the envelope, not the HTTP statusCode argument.
            handleResponse(envelope.getStatusCode(), envelope.parseResponse());
        } else {
            onException(new Exception("Can`t parse json"));
        }
    }

    public abstract void handleResponse(final int statusCode, final FirmwareResponse firmwareResponse);
}
