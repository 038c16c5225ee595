/*
 * Builds a background GET to searchlocation on the location endpoint, with a 7.5 second timeout.
 * All inputs travel as query parameters: the caller's coordinates and the selected store's GUID.
 * The request has no body and no custom headers.
 */
package com.brarera.iqos.helpers.webservices.location;

import app.services.ServiceEndpoint;
import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import com.google.android.m4b.maps.model.LatLng;
import com.brarera.iqos.data.StoreLocation;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import java.util.HashMap;
import java.util.Map;

public class LocationDetailsRequest extends PmiBaseRequest {

    private final LatLng latLng;
    private final StoreLocation location;

    /**
     * Both objects are only stored here. They are dereferenced later in createParams, so both must
     * be non-null by then.
     */
    public LocationDetailsRequest(StoreLocation location, LatLng latLng, WebServiceCallback callback) {
        super(buildRequestConfig(), callback);
        this.location = location;
        this.latLng = latLng;
    }

    private static WebServiceRequest buildRequestConfig() {
        return new WebServiceRequest.Builder()
                .setMethod(HttpMethod.GET).setUrl(ServiceEndpoint.LOCATION)
                .setBackground(true).setRelativeUrl("searchlocation").setTimeoutMillis(7500)
                .build();
    }

    @Override
    protected Map<String, String> createParams() {
        // String.valueOf(double) uses Java's Double.toString. For example, 45.5 becomes "45.5",
        // but a value below 0.001, such as 0.0001, becomes "1.0E-4".
        Map<String, String> params = new HashMap<>();
        double latitude = latLng.latitude;
        double longitude = latLng.longitude;
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        // The store is identified only by its GUID. No other StoreLocation field is sent.
        params.put("locationGuid", location.getGuid());
        return params;
    }

    @Override
    protected Object createBody() {
        return null;
    }

    @Override
    protected Map<String, String> createCustomHeaders() {
        return null;
    }
}
