// Stand-in for the Places SDK compat library (com.google.android.libraries.places.compat), not served on Maven:
// places come from the platform Geocoder.
package com.google.android.libraries.places.compat;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.m4b.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Looks places up with the platform Geocoder on a worker thread. A prediction's place id is the text
 * that names it, so getPlaceById geocodes that text again.
 */
public final class GeoDataClient {
    private static final int MAX_RESULTS = 5;
    private static final Executor WORKER = Executors.newSingleThreadExecutor();
    private final Context context;

    GeoDataClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Task<AutocompletePredictionBufferResponse> getAutocompletePredictions(String query, LatLngBounds bounds, AutocompleteFilter filter) {
        return Tasks.call(WORKER, () -> {
            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (Address address : geocode(query, MAX_RESULTS)) {
                if (filter != null && filter.country != null && !filter.country.equalsIgnoreCase(address.getCountryCode())) continue;
                Place place = new Place(address);
                // Places outside the bounds are dropped, while the Places SDK only biases
                // predictions toward the bounds.
                if (bounds == null || bounds.contains(place.getLatLng())) predictions.add(new AutocompletePrediction(place));
            }
            return new AutocompletePredictionBufferResponse(predictions);
        });
    }

    public Task<PlaceBufferResponse> getPlaceById(String... placeIds) {
        return Tasks.call(WORKER, () -> {
            List<Place> places = new ArrayList<>();
            for (String id : placeIds) {
                for (Address address : geocode(id, 1)) places.add(new Place(address));
            }
            return new PlaceBufferResponse(places);
        });
    }

    private List<Address> geocode(String text, int max) throws IOException {
        if (!Geocoder.isPresent()) return new ArrayList<>();
        List<Address> found = new Geocoder(context).getFromLocationName(text, max);
        List<Address> result = new ArrayList<>();
        if (found != null) {
            for (Address address : found) {
                if (address.hasLatitude() && address.hasLongitude()) result.add(address);
            }
        }
        return result;
    }
}
