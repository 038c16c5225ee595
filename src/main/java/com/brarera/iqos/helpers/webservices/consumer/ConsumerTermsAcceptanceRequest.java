/*
 * Sends the listed terms in a background POST to ConsumerTermAndConditions, with a 7.5 second
 * timeout and a "c" header holding the anonymized consumer id. The body flattens every group's
 * legal items into one JSON array, skips informational ones, and converts each item with
 * LegalsHelper.toJson. ConsumerTermsDeclinationRequest builds the same body for a DELETE on the
 * same path.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.data.consumer.ConsumerTermsGroup;
import com.brarera.iqos.data.consumer.LegalText;
import com.brarera.iqos.helpers.legals_helper.LegalsHelper;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import app.services.ServiceEndpoint;

public class ConsumerTermsAcceptanceRequest extends PmiBaseRequest {
    private static final String TAG = ConsumerTermsAcceptanceRequest.class.getSimpleName();
    private final List<? extends ConsumerTermsGroup> terms;

    public ConsumerTermsAcceptanceRequest(List<? extends ConsumerTermsGroup> terms, WebServiceCallback onFinished) {

        super(createConfig(), onFinished);
        this.terms = terms;
    }

    private static WebServiceRequest createConfig() {
        return new WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.CONSUMER)
                .setRelativeUrl("ConsumerTermAndConditions")
                .setMethod(HttpMethod.POST)
                .setBackground(true)
                .setTimeoutMillis(7500)
                .build();

    }

    @Override
    protected Object createBody() {
        JSONArray json = new JSONArray();

        try {
            // Groups and items keep their order, so two groups of two items, one of them
            // informational, give a three-element array. An empty list gives "[]". terms must not
            // be null, because the loop reads it directly.
            for (ConsumerTermsGroup group : terms) {
                for (LegalText legal : group.getLegalItems()) {
                    if (legal.isInformational())
                        continue;

                    json.put(LegalsHelper.toJson(legal));
                }
            }
        } catch (JSONException e) {
            // If any item fails to convert, the whole body becomes null rather than a partial
            // array.
            return null;
        }

        return json.toString();
    }

    @Override
    protected Map<String, String> createCustomHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("c", getAnonymizedConsumerId());
        return headers;
    }

    @Override
    protected Map<String, String> createParams() {
        return null;
    }
}
