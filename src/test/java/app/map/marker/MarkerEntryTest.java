/*
 * Builds store markers at given coordinates and checks, through List.indexOf, how MarkerEntry
 * equality behaves for tapped markers.
 */
package app.map.marker;

import static org.junit.Assert.assertEquals;

import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Store locator: a tapped marker is matched to its store entry by the marker's position alone.
 */
public class MarkerEntryTest {

    private final List<Marker> map = new ArrayList<>();

    private Marker marker(double lat, double lng) {
        return new Marker(map, new MarkerOptions().position(new LatLng(lat, lng)));
    }

    @Test
    public void tappedMarkerFindsTheEntryAtItsPosition() {
        List<MarkerEntry> entries = Arrays.asList(
                new MarkerEntry(marker(46.5, 6.6), null),
                new MarkerEntry(marker(47.3, 8.5), null));

        // A new MarkerEntry around a different Marker object at 47.3, 8.5 still finds index 1, so
        // equality is not identity; 45.0, 7.0 matches nothing and gives -1.
        assertEquals(1, entries.indexOf(new MarkerEntry(marker(47.3, 8.5), null)));
        assertEquals(-1, entries.indexOf(new MarkerEntry(marker(45.0, 7.0), null)));
    }
}
