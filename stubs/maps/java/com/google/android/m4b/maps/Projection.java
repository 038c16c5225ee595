// Stand-in for the Maps SDK for Work (com.google.android.m4b.maps), never published on Maven: it keeps the
// markers, camera and listeners it is given and draws nothing.
package com.google.android.m4b.maps;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.VisibleRegion;

/** Web Mercator over the map's size: world coordinates run 0..1, one tile is 256 px at zoom 0. */
public final class Projection {
    static final double TILE = 256;
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static double x(double lng) {
        return (lng + 180) / 360;
    }

    static double y(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static double lat(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    public VisibleRegion getVisibleRegion() {
        double world = TILE * Math.pow(2, camera.zoom);
        double cx = x(camera.target.longitude), cy = y(camera.target.latitude);
        double hx = width / 2.0 / world, hy = height / 2.0 / world;
        LatLng sw = new LatLng(lat(Math.min(1, cy + hy)), (cx - hx) * 360 - 180);
        LatLng ne = new LatLng(lat(Math.max(0, cy - hy)), (cx + hx) * 360 - 180);
        return new VisibleRegion(new LatLngBounds(sw, ne));
    }
}
