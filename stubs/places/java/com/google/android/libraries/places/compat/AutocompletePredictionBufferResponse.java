// Stand-in for the Places SDK compat library (com.google.android.libraries.places.compat), not served on Maven:
// places come from the platform Geocoder.
package com.google.android.libraries.places.compat;

import java.util.List;

public final class AutocompletePredictionBufferResponse extends ListDataBuffer<AutocompletePrediction> {
    AutocompletePredictionBufferResponse(List<AutocompletePrediction> items) {
        super(items);
    }
}
