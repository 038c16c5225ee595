// Stand-in for the Maps SDK for Work (com.google.android.m4b.maps), never published on Maven: it keeps the
// markers, camera and listeners it is given and draws nothing.
package com.google.android.m4b.maps.model;

import java.util.Collection;

public final class Circle {
    private final Collection<Circle> owner;
    private final CircleOptions options;

    public Circle(Collection<Circle> owner, CircleOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public LatLng getCenter() {
        return options.center;
    }

    public double getRadius() {
        return options.radius;
    }

    public int getFillColor() {
        return options.fillColor;
    }

    public void remove() {
        owner.remove(this);
    }
}
