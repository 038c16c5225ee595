/*
 * Supplies the map's info window by inflating the same store info layout for every marker,
 * ignoring the marker passed in. Because getInfoWindow returns a view, the map does not fall back
 * to getInfoContents, which returns null.
 */
package app.map.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.Marker;
import com.brarera.iqos.R;

public class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter {
    private final Context context;

    /**
     * Instantiates a new Marker info adapter.
     *
     * @param context the context
     */
    public MarkerInfoAdapter(final Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        // Inflated with a null parent, so each call builds a new, detached view.
        return LayoutInflater.from(context).inflate(R.layout.store_info_adapter, null);
    }

    @Override
    public View getInfoContents(final Marker marker) {
        return null;
    }

}
