/*
 * Looks up a consumer by POSTing to SearchConsumer on the consumer endpoint with caching enabled.
 * The JSON body carries at most one search key: the email if one is given, otherwise the phone
 * number.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.services.ServiceEndpoint;

public class SearchConsumerRequest extends PmiBaseRequest {
    private static final String TAG = SearchConsumerRequest.class.getSimpleName();

    private final String email;
    private final String phone;

    public SearchConsumerRequest(String email, String phone, WebServiceCallback onFinished) {
        super(createConfig(), onFinished);

        this.email = email;
        this.phone = phone;
    }

    private static WebServiceRequest createConfig() {
        return new WebServiceRequest.Builder()
                .setMethod(HttpMethod.POST)
                .setUrl(ServiceEndpoint.CONSUMER)
                .setRelativeUrl("SearchConsumer")
                .setUseCache(true)
                .build();

    }

    @SuppressWarnings("")
    @Override
    protected Object createBody() {
        JSONObject json = new JSONObject();

        try {
            // Email takes priority, so with both set only Email is sent. With email null or empty
            // and phone "123", the body is {"Phone":"123"}. With neither set, it is {}.
            if (email != null && !email.isEmpty()) {
                json.put("Email", email);
            } else if (phone != null && !phone.isEmpty()) {
                json.put("Phone", phone);
            }
        } catch (JSONException e) {/**/}

        // If a put throws, the object as built so far is still serialised and sent.
        return json.toString();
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
