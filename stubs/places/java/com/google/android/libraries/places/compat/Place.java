// Stand-in for the Places SDK compat library (com.google.android.libraries.places.compat), not served on Maven:
// places come from the platform Geocoder.
package com.google.android.libraries.places.compat;

import android.location.Address;

import com.google.android.gms.common.data.Freezable;
import com.google.android.m4b.maps.model.LatLng;

public final class Place implements Freezable<Place> {
    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;

    Place(Address address) {
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (lines.length() > 0) lines.append(", ");
            lines.append(address.getAddressLine(i));
        }
        this.address = lines.length() > 0 ? lines.toString() : join(address.getLocality(), address.getCountryName());
        this.name = address.getFeatureName() != null ? address.getFeatureName() : this.address;
        // The id is the address text (or the name when that is empty), not an opaque place id as
        // the Places SDK gives.
        this.id = this.address.isEmpty() ? name : this.address;
        this.latLng = new LatLng(address.getLatitude(), address.getLongitude());
    }

    static String join(String a, String b) {
        if (a == null) return b == null ? "" : b;
        return b == null ? a : a + ", " + b;
    }

    public String getId() {
        return id;
    }

    public CharSequence getName() {
        return name;
    }

    public CharSequence getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    @Override
    public Place freeze() {
        return this;
    }

    @Override
    public boolean isDataValid() {
        return true;
    }
}
