/*
 * Builds a background POST to SearchLocation on the location endpoint, with a 7.5 second timeout.
 * The search position, radius and result count go out as query parameters. The request body
 * carries only an optional attribute filter. The first two constructors delegate to the third.
 * Both pass null attributes, and the first also passes a null country, so those requests send only
 * the search parameters and no body.
 */
package com.brarera.iqos.helpers.webservices.location;

import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;
import app.services.ServiceEndpoint;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class SearchLocationRequest extends PmiBaseRequest {
    private static final String TAG = "b";

    private final double latitude;
    private final double longitude;
    /**
     * Sent unchanged as the "distance" parameter. No unit is applied here.
     */
    private final int distance;
    /**
     * Sent unchanged as the "top" parameter.
     */
    private final int top;
    private final Set<String> attributes;
    private final String country;

    /**
     * Parameter order is top, then distance. Both are ints, so a swapped call still compiles.
     */
    public SearchLocationRequest(double latitude, double longitude, int top, int distance,
                                 WebServiceCallback callback) {
        this(latitude, longitude, top, distance, null, null, callback);
    }

    public SearchLocationRequest(double latitude, double longitude, int top, int distance, final String country,
                                 WebServiceCallback callback) {
        this(latitude, longitude, top, distance, null, country, callback);
    }

    /**
     * Only this constructor accepts an attribute set. A null set means no body is sent.
     */
    public SearchLocationRequest(double latitude, double longitude, int top, int distance, Set<String> attributes,
                                 final String country, WebServiceCallback callback) {
        super(buildRequestConfig(), callback);
        this.latitude = latitude;
        this.longitude = longitude;
        this.top = top;
        this.distance = distance;
        this.attributes = attributes;
        this.country = country;
    }

    private static WebServiceRequest buildRequestConfig() {
        return new WebServiceRequest.Builder()
                .setMethod(HttpMethod.POST).setBackground(true)
                .setUrl(ServiceEndpoint.LOCATION).setRelativeUrl("SearchLocation")
                .setTimeoutMillis(7500)
                .build();
    }

    @Override
    protected Map<String, String> createCustomHeaders() {
        return null;
    }

    @Override
    protected Object createBody() {
        // Each attribute name becomes a key set to true. For example, {"Wifi"} gives
        // {"LocationAttribute":{"Wifi":true}}, and an empty set gives {"LocationAttribute":{}}.
        JSONObject jsonObject = new JSONObject();
        JSONObject attributesObject = new JSONObject();
        try {
            if (attributes != null) {
                for (String entry : attributes) {
                    attributesObject.put(entry, true);
                }
                jsonObject.put("LocationAttribute", attributesObject);
            } else {
                // A null attribute set turns into a null body rather than an empty JSON object.
                jsonObject = null;
            }
        } catch (JSONException ignored) {
            // A JSONException, for example from a null entry in the set, drops the whole filter
            // and sends no body.
            jsonObject = null;
        }
        // The JSON text is produced through JSONObjectInstrumentation.toString.
        return (jsonObject == null) ? null : JSONObjectInstrumentation.toString(jsonObject);
    }

    @Override
    protected Map<String, String> createParams() {
        Map<String, String> params = new HashMap<>();
        // The same String.valueOf(double) formatting applies here, so very small coordinates
        // appear in E notation.
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        params.put("distance", Integer.toString(distance));
        params.put("top", Integer.toString(top));
        // Country is optional. When it is null, the parameter is left out entirely rather than
        // sent empty.
        if (country != null) {
            params.put("country", country);
        }
        return params;
    }
}
