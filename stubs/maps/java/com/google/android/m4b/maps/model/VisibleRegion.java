// Stand-in for the Maps SDK for Work (com.google.android.m4b.maps), never published on Maven: it keeps the
// markers, camera and listeners it is given and draws nothing.
package com.google.android.m4b.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
