/*
 * Shows one card per map marker entry in a RecyclerView, each with the store's pin image,
 * distance, name, address and distance band. The list comes from setStores and an optional
 * MarkerClickListener from setMarkerClickListener. onBindViewHolder hands each entry to
 * StoreViewHolder.bind, which fills the views and sets up two click handlers. Tapping the navigate
 * button starts Google Maps navigation to the store, and tapping anywhere else on the card passes
 * the entry's map Marker back to the listener.
 */
package com.brarera.iqos.main.fragments.store_locator_2.stores_pager_adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.map.marker.MarkerEntry;
import com.bumptech.glide.Glide;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.google.android.m4b.maps.model.Marker;
import com.brarera.iqos.R;
import com.brarera.iqos.data.StoreLocation;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.location.MapCameraUtils;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.views.ThrottledClickListener;
import locale.LocaleManager;

import java.util.ArrayList;
import java.util.List;

public class StoresPagerAdapter extends RecyclerView.Adapter<StoresPagerAdapter.StoreViewHolder> {
    /**
     * Starts empty so getItemCount is zero until setStores is called.
     */
    private List<MarkerEntry> stores = new ArrayList<>();
    private MarkerClickListener markerClickListener;

    /**
     * Returns the entry at an adapter position; an index outside 0..size-1 throws from List.get.
     */
    public MarkerEntry getStore(int position) {
        return stores.get(position);
    }

    @NonNull
    @Override
    public StoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_info, parent, false);
        return new StoreViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull StoreViewHolder holder, int position) {
        holder.bind(stores.get(position));
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    /**
     * May be left null, in which case card taps are ignored.
     */
    public void setMarkerClickListener(MarkerClickListener markerClickListener) {
        this.markerClickListener = markerClickListener;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later edits to that list show
     * up in getItemCount and in binding.
     */
    public void setStores(List<MarkerEntry> stores) {
        this.stores = stores;
    }

    /**
     * Receives the map Marker of a tapped card; the adapter ignores the returned boolean.
     */
    public interface MarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public class StoreViewHolder extends RecyclerView.ViewHolder {
        private final ConfigurableTextView indexText;
        private final ConfigurableTextView distanceText;
        private final ConfigurableTextView nameText;
        private final ConfigurableTextView addressText;
        private final ImageView storeImage;
        private final View navigateButton;
        private final View rootView;

        public StoreViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            storeImage = itemView.findViewById(R.id.store_image);
            distanceText = itemView.findViewById(R.id.distance_text);
            nameText = itemView.findViewById(R.id.store_name_text);
            addressText = itemView.findViewById(R.id.store_address_text);
            indexText = itemView.findViewById(R.id.store_list_item_position);
            navigateButton = itemView.findViewById(R.id.navigate_button);
        }

        /**
         * Runs on every bind, so a recycled holder gets new click listeners that capture the
         * current marker and store rather than those of an earlier entry.
         */
        private void bind(MarkerEntry marker) {
            StoreLocation store = marker.getData();
            Glide.with(storeImage)
                    .load(MapCameraUtils.getPinBitmap(store, false, storeImage.getContext().getResources()))
                    .into(storeImage);
            // Formats meters to two decimals using the app's context locale, so 1234.5 becomes
            // 1234.50m, or 1234,50m under a locale with a decimal comma.
            distanceText.setText(String.format(LocaleManager.getInstance().getContextLocale(IQOSApplication.getInstance()), "%.2fm", store.getDistance()));
            nameText.setText(store.getName());
            addressText.setText(store.getFormattedAddress());
            // The position label shows the store's distance band, not the adapter position.
            indexText.setText(String.valueOf(store.getDistanceBand()));
            navigateButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick() {
                    // Uses the application context, which is why FLAG_ACTIVITY_NEW_TASK is added
                    // below: starting an activity from a non-activity context requires it.
                    Context context = IQOSApplication.getInstance();
                    if (context != null) {
                        Uri gmmIntentUri = Uri.parse(String.format("google.navigation:q=%s,%s", store.getLatitude(), store.getLongitude()));
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Pinning the package lets only Google Maps handle the intent. When Google
                        // Maps is not installed, resolveActivity returns null and a localized
                        // toast is shown instead of startActivity failing on an unresolved intent.
                        mapIntent.setPackage("com.google.android.apps.maps");
                        if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(mapIntent);
                        } else {
                            Toast.makeText(context, ConfigManager.getInstance().getLocalizedString("GOOGLE_MAPS_IS_NOT_INSTALLED"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            rootView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick() {
                    if (markerClickListener != null) {
                        markerClickListener.onMarkerClick(marker.getMarker());
                    }
                }
            });
        }
    }
}
