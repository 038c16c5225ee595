/*
 * Shows a list of learn-more entries, each row holding an image loaded through the supplied
 * S3AssetLoader and a text set by key. Items arrive through setItems, which adds them to the
 * adapter's own list and asks the RecyclerView to redraw. onCreateViewHolder inflates one row
 * layout per holder, and onBindViewHolder passes the item at a position to that holder's bind.
 */
package com.brarera.iqos.main.fragments.no_registered_devices.no_registered_device_learn_more;

import model.LearnMoreItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.medialoader.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LearnMoreAdapter extends RecyclerView.Adapter<LearnMoreAdapter.DeviceItemViewHolder> {

    private final ImageLoader.S3AssetLoader imageLoader;
    /**
     * The adapter's own list of items. setItems adds to it rather than replacing it, so calling
     * setItems twice with the same 3-item list shows 6 rows.
     */
    private final List<LearnMoreItem> items = new ArrayList<>();

    public LearnMoreAdapter(ImageLoader.S3AssetLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * A non-static inner class, so it can reach the adapter's imageLoader. Both views are looked
     * up once here and reused on every rebind.
     */
    class DeviceItemViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final ConfigurableTextView text;

        public DeviceItemViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.no_registered_device_learn_more_item_image);
            text = itemView.findViewById(R.id.no_registered_device_learn_more_item_text);
        }

        private void loadImage(String url) {
            imageLoader.load(url).into(image);
        }

        public void bind(LearnMoreItem model) {
            loadImage(model.getImageUrl());
            text.setTextByKey(model.getTextKey());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public DeviceItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.no_registered_device_learn_more_item, parent, false);
        return new DeviceItemViewHolder(view);
    }

    public void setItems(List<LearnMoreItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
