/*
 * Builds a cached POST to the content endpoint's ConsumerContentInfoWithoutMediaURL path that asks
 * for one content entity, named by its id and type. The request setup comes from a static builder
 * and is passed to the base class before the fields are assigned. Of the three overridden hooks,
 * only createBody returns data: a JSON array holding a single identifier. Headers and params come
 * back null.
 */
package com.brarera.iqos.helpers.webservices.content;

import androidx.annotation.NonNull;

import app.services.ServiceEndpoint;
import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConsumerContentRequest extends PmiBaseRequest {

    private final String entityId;
    private final String entityType;

    public ConsumerContentRequest(@NonNull final String entityId, @NonNull final String entityType,
                                  WebServiceCallback callback) {
        super(buildRequestConfig(), callback);
        this.entityId = entityId;
        this.entityType = entityType;
    }

    /**
     * Static because it runs inside the super(...) call, before entityId and entityType are
     * assigned. It cannot read instance state.
     */
    private static WebServiceRequest buildRequestConfig() {
        return new WebServiceRequest.Builder().setMethod(HttpMethod.POST)
                .setUrl(ServiceEndpoint.CONTENT).setRelativeUrl("ConsumerContentInfoWithoutMediaURL")
                .setUseCache(true).build();
    }

    @Override
    protected Object createBody() {
        // The lone identifier is wrapped in a list, so the body is a one-element JSON array rather
        // than a bare object.
        final ContentIdentifier identifier = new ContentIdentifier(entityId, entityType);
        final List<ContentIdentifier> identifiers = new ArrayList<>();
        identifiers.add(identifier);
        return GsonHelper.toJson(identifiers);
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
