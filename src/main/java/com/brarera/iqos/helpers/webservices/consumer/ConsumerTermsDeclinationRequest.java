/*
 * Sends the listed terms in a background DELETE to ConsumerTermAndConditions, with a 7.5 second
 * timeout, the loader flag set, and a "c" header holding the anonymized consumer id. Its body
 * matches ConsumerTermsAcceptanceRequest: every non-informational legal item across all groups, in
 * order, as one JSON array built with LegalsHelper.toJson.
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

public class ConsumerTermsDeclinationRequest extends PmiBaseRequest {
    private static final String TAG = ConsumerTermsDeclinationRequest.class.getSimpleName();
    private final List<? extends ConsumerTermsGroup> terms;

    public ConsumerTermsDeclinationRequest(List<? extends ConsumerTermsGroup> terms, WebServiceCallback onFinished) {

        super(createConfig(), onFinished);
        this.terms = terms;
    }

    private static WebServiceRequest createConfig() {
        return new WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.CONSUMER)
                .setRelativeUrl("ConsumerTermAndConditions")
                .setMethod(HttpMethod.DELETE)
                .setShowLoader(true)
                .setBackground(true)
                .setTimeoutMillis(7500)
                .build();

    }

    @Override
    protected Object createBody() {
        JSONArray json = new JSONArray();

        try {
            for (ConsumerTermsGroup group : terms) {
                for (LegalText legal : group.getLegalItems()) {
                    // Informational items are never sent, so a group holding only those adds
                    // nothing to the array.
                    if (legal.isInformational())
                        continue;

                    json.put(LegalsHelper.toJson(legal));
                }
            }
        } catch (JSONException e) {
            // One failing conversion discards the whole array, and the request goes out with no
            // body.
            return null;
        }

        // An empty term list still yields "[]", not null.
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
