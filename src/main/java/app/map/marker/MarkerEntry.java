/*
 * Pairs a map marker with its store location and a selection flag. Equality and hash code both
 * depend only on the marker's position, so two entries at the same spot are equal even when their
 * data differ.
 */
package app.map.marker;

import com.annimon.stream.Objects;
import com.google.android.m4b.maps.model.Marker;
import com.brarera.iqos.data.StoreLocation;

public class MarkerEntry {

    private Marker marker;
    private StoreLocation data;
    private boolean selected;


    public MarkerEntry(Marker marker, StoreLocation data) {
        this.marker = marker;
        this.data = data;
    }

    public Marker getMarker() {
        return marker;
    }

    public StoreLocation getData() {
        return data;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Delegates to Marker.remove; the field still holds the removed marker afterwards.
     */
    public void removeMarker() {
        marker.remove();
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MarkerEntry that = (MarkerEntry) o;
        // Compares positions only, and the marker on both sides must be non-null here.
        return marker.getPosition().equals(that.marker.getPosition());
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setData(StoreLocation data) {
        this.data = data;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal positions give equal hashes, and a null marker gives 0.
        return marker == null ? 0 : Objects.hashCode(marker.getPosition());
    }
}
