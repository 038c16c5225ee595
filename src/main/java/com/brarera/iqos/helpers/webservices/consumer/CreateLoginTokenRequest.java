/*
 * Requests a login token from the consumer service with a POST to CreateLoginToken. The JSON body
 * carries the stored user id, the stored consumer key and the auto-login link name given at
 * construction. Parameters and custom headers are null, so all data travels in the body.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import com.obdefen.support.webservices.RequestHeader;
import com.obdefen.support.webservices.WebServiceCallback;
import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;
import app.services.ServiceEndpoint;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class CreateLoginTokenRequest extends PmiBaseRequest {
    private static final String TAG = "z";
    private final String autoLoginLinkName;

    public CreateLoginTokenRequest(String autoLoginLinkName, WebServiceCallback callback) {
        super(buildConfig(), callback);
        this.autoLoginLinkName = autoLoginLinkName;
    }

    private static WebServiceRequest buildConfig() {
        // Cached, sent with the JSON request header, and given a 7.5-second timeout.
        final WebServiceRequest.Builder builder = new WebServiceRequest.Builder()
            .setUrl(ServiceEndpoint.CONSUMER)
            .setRelativeUrl("CreateLoginToken")
            .setMethod(HttpMethod.POST)
            .setUseCache(true)
            .setListener(RequestHeader.JSON)
            .setTimeoutMillis(7500);

        return builder.build();
    }

    @Override
    protected Map<String, String> createParams() {
        // this is a Post method

        return null;
    }

    @Override
    protected Object createBody() {
        try {
            final JSONObject jsonBody = new JSONObject();

            // Credentials come from UserSettings when createBody runs, not when the request object
            // is constructed.
            jsonBody.put("Login", UserSettings.getInstance().getStoredUserId());
            jsonBody.put("Password", UserSettings.getInstance().getStoredConsumerKey());
            jsonBody.put("AutologinLinkName", autoLoginLinkName);

            return JSONObjectInstrumentation.toString(jsonBody);
        } catch (JSONException e) {
            // A JSONException yields a null body rather than an exception.
            return null;
        }
    }

    @Override
    protected Map<String, String> createCustomHeaders() {

        return null;
    }
}
