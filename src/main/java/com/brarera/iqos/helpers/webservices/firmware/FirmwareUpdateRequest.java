/*
 * Builds a POST to the consumer endpoint's FirmwareUpdateGateway. Its body describes a second GET
 * that the gateway is asked to perform, for the firmware of one device. The path of that inner
 * call is built from the stored device's serial number and software revision. The callback must be
 * a FirmwareCallback, so error bodies reach handleResponse as parsed envelopes.
 */
package com.brarera.iqos.helpers.webservices.firmware;

import androidx.annotation.NonNull;

import app.services.ServiceEndpoint;
import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.firmware.request.FirmwareRequestBody;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;
import com.brarera.iqos.reader.storage.wrapper.Device;

import java.util.Map;

@Instrumented
public class FirmwareUpdateRequest extends PmiBaseRequest {
    private final Device deviceStorage;

    public FirmwareUpdateRequest(@NonNull final Device deviceStorage, final FirmwareCallback callback) {
        super(buildRequestConfig(), callback);
        this.deviceStorage = deviceStorage;
    }

    /**
     * Runs once per construction, so the token state is read again each time a request object is
     * created.
     */
    private static WebServiceRequest buildRequestConfig() {
        WebServiceRequest.Builder requestBuilder = new WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.CONSUMER)
                .setMethod(HttpMethod.POST)
                .setRelativeUrl("FirmwareUpdateGateway");
        // With an active token, the request is marked to use the cache. Without one, it is marked
        // as a background request instead. The two flags are never set together.
        if (UserSettings.getInstance().isCurrentTokenActive()) {
            requestBuilder.setUseCache(true);
        } else {
            requestBuilder.setBackground(true);
        }
        return requestBuilder.build();
    }

    @Override
    protected Object createBody() {
        FirmwareRequestBody firmwareRequestBody = new FirmwareRequestBody();
        // For serial "ABC" and revision "1.2", this gives "/devices/ABC/firmware?version=1.2".
        // Both values are concatenated as-is, with no URL encoding.
        firmwareRequestBody.setUrlAction("/devices/" + deviceStorage.getSerialNumber() +
                "/firmware?version=" + deviceStorage.getSoftwareRevision());
        // The inner call is a GET even though the outer request is a POST. The request body is
        // left unset.
        firmwareRequestBody.setHttpMethod("GET");
        // Serializes with GsonHelper's Gson, through GsonInstrumentation whenever it is a Gson
        // instance.
        Gson gson = GsonHelper.getGson();
        return !(gson instanceof Gson) ? gson.toJson(firmwareRequestBody)
                : GsonInstrumentation.toJson(gson, firmwareRequestBody);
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
