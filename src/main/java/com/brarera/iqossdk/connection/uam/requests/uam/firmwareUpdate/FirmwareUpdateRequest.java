/*
 * Builds an authenticated POST to an asset's updateFirmware action. Its body is a JSON string
 * naming the target main firmware version and, optionally, the engine and BLE component versions.
 * Each of the three versions may be null, and a null one is simply left out of the JSON, so the
 * same class serves partial updates.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.firmwareUpdate;

import androidx.annotation.Nullable;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.brarera.iqossdk.connection.uam.requests.uam.AuthenticatedRequest;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.ContentType;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.RequestBase;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.RequestConfig;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.ResponseCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class FirmwareUpdateRequest extends AuthenticatedRequest {

    private final String firmwareVersion;
    private final String engineVersion;
    private final String bleVersion;

    /**
     * The three version arguments come before codentify and assetId, unlike the other requests,
     * where codentify is first.
     */
    public FirmwareUpdateRequest(@Nullable String firmwareVersion, @Nullable String engineVersion,
                                 @Nullable String bleVersion, String codentify, String assetId,
                                 ResponseCallback callback) {
        super(codentify, new RequestConfig.Builder()
                .setMethod(RequestBase.HttpMethod.POST)
                .setContentType(ContentType.EMPTY)
                .setRelativePath("asset/" + assetId + "/device/actions/updateFirmware")
                .build(), callback);

        this.firmwareVersion = firmwareVersion;
        this.engineVersion = engineVersion;
        this.bleVersion = bleVersion;
    }

    @Override
    protected Object buildBody() {
        // With firmwareVersion "1.2", engineVersion null and bleVersion "3.0", the body is
        // {"firmwareVersion":"1.2","associatedFirmwareVersions":{"BLE":{"firmwareVersion":"3.0"}}}.
        // When all three are null, the body is {}.
        JSONObject body = new JSONObject();
        try {
            if (firmwareVersion != null) {
                body.put("firmwareVersion", firmwareVersion);
            }
            // associatedFirmwareVersions is added only when at least one component version is set,
            // so it never appears as an empty object.
            if (engineVersion != null || bleVersion != null) {
                JSONObject firmwareVersions = new JSONObject();
                if (engineVersion != null) {
                    JSONObject engineObj = new JSONObject();
                    engineObj.put("firmwareVersion", engineVersion);
                    firmwareVersions.put("engine", engineObj);
                }
                if (bleVersion != null) {
                    // Each component gets its own nested object keyed "firmwareVersion", matching
                    // the shape of the engine entry.
                    JSONObject engineObj = new JSONObject();
                    engineObj.put("firmwareVersion", bleVersion);
                    firmwareVersions.put("BLE", engineObj);
                }
                body.put("associatedFirmwareVersions", firmwareVersions);
            }
        } catch (JSONException e) {
            // A JSONException is only printed; whatever was put into the body before the failure
            // is still sent.
            e.printStackTrace();
        }
        // Returns the serialized String, not the JSONObject, serialized through the New Relic
        // instrumentation wrapper.
        return JSONObjectInstrumentation.toString(body);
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
