/*
 * POSTs to the consumer endpoint's v5/UamToken path with a JSON body that lists one asset id and
 * shows the loader. It adds no query parameters or custom headers, and the given
 * UamRequestCallback receives the answer.
 */
package com.brarera.iqos.helpers.webservices.uam.autorization;

import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import app.services.ServiceEndpoint;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class UamTokenRequest extends PmiBaseRequest {

    /**
     * Sent as the single entry of the assets array in the body.
     */
    private final String assetId;

    public UamTokenRequest(String assetId, UamRequestCallback callback) {
        super(buildConfig(), callback);
        this.assetId = assetId;
    }

    private static WebServiceRequest buildConfig() {
        return new WebServiceRequest.Builder().setUrl(ServiceEndpoint.CONSUMER).setRelativeUrl("v5/UamToken").setMethod(HttpMethod.POST).setUseCache(true).setShowLoader(true).build();
    }

    @Override
    protected Object createBody() {
        // assetId "A1" gives {"assets":[{"id":"A1"}]}. A null assetId leaves the key out, giving
        // {"assets":[{}]}.
        JSONObject object = new JSONObject();
        JSONArray assets = new JSONArray();
        JSONObject asset = new JSONObject();
        try {
            asset.put("id", assetId);
            assets.put(asset);
            object.put("assets", assets);
        } catch (JSONException e) {
            // Rethrown unchecked so that createBody keeps its signature without a checked
            // exception.
            throw new RuntimeException(e);
        }
        return JSONObjectInstrumentation.toString(object);
    }

    @Override
    protected Map<String, String> createParams() {
        return null;
    }

    @Override
    protected Map<String, String> createCustomHeaders() {
        return null;
    }
}
