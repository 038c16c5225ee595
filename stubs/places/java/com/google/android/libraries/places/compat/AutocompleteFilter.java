// Stand-in for the Places SDK compat library (com.google.android.libraries.places.compat), not served on Maven:
// places come from the platform Geocoder.
package com.google.android.libraries.places.compat;

/** Narrows predictions to a country; null means any place. */
public final class AutocompleteFilter {
    final String country;

    public AutocompleteFilter(String country) {
        this.country = country;
    }
}
