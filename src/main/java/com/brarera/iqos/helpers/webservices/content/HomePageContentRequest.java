/*
 * Builds a cached POST to v2/HomePageContent with a 7.5 second timeout. The body is a SyncPayload
 * that combines the device ids given to the constructor with home-page state read from the
 * UserSettings singleton when the body is built. That stored state decides three things: whether
 * the device list is flagged as changed, which article ids are sent and which expiration time is
 * sent. The result is serialized through JsonUtils' Gson.
 */
package com.brarera.iqos.helpers.webservices.content;

import app.remote.dto.SyncPayload;
import app.services.ServiceEndpoint;
import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;
import util.json.JsonUtils;

import java.util.Map;
import java.util.Set;

@Instrumented
public class HomePageContentRequest extends PmiBaseRequest {

    private final Set<String> consumerIds;

    public HomePageContentRequest(final Set<String> consumerIds, WebServiceCallback callback) {
        super(buildRequestConfig(), callback);
        this.consumerIds = consumerIds;
    }

    private static WebServiceRequest buildRequestConfig() {
        return new WebServiceRequest.Builder().setMethod(HttpMethod.POST)
                .setUrl(ServiceEndpoint.CONTENT).setRelativeUrl("v2/HomePageContent").setUseCache(true)
                .setTimeoutMillis(7500).build();
    }

    @Override
    protected Object createBody() {
        // The payload always carries the current device ids. The other fields are set only when
        // there is something to report.
        final SyncPayload payload = new SyncPayload();
        payload.setDevices(consumerIds);
        // Set.equals ignores order, so the flag is true only when membership differs. For example,
        // stored {A} against given {A, B} gives true, while {B, A} against {A, B} gives false.
        payload.setDeviceListChanged(!UserSettings.getInstance().getHomePageDevices().equals(consumerIds));
        final Set<String> articleIds = UserSettings.getInstance().getHomePageArticleIds();
        // An empty stored set leaves the article ids unset on the payload instead of sending an
        // empty list.
        if (!articleIds.isEmpty()) {
            payload.setArticleIds(articleIds);
        }
        final String expirationDateTime = UserSettings.getInstance().getHomePageExpirationTime();
        // An empty stored expiration string is treated as none recorded, and the field is left
        // unset.
        if (!expirationDateTime.isEmpty()) {
            payload.setExpirationDateTime(expirationDateTime);
        }
        Gson gson = JsonUtils.getGson();
        // Whenever gson is a Gson instance, serialization goes through GsonInstrumentation.toJson,
        // which still produces the JSON string used as the body.
        return !(gson instanceof Gson) ? gson.toJson(payload) : GsonInstrumentation.toJson(gson, payload);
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
