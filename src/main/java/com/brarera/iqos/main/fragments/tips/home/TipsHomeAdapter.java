/*
 * Shows a tips home list: the first row is a header built from the Screen's title key and
 * description, the second row is the Screen's image, and the remaining rows are the Screen's
 * sections in sorted order. getItemViewType maps a position to a row type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it, shifting tip positions back by two.
 * Tapping a tip row reports that section's own position to the TipClickListener.
 */
package com.brarera.iqos.main.fragments.tips.home;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.content.model.Screen;
import app.content.model.Section;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.medialoader.image.ImageLoader;
import com.brarera.iqos.views.ThrottledClickListener;

import java.util.Collections;
import java.util.List;

@Deprecated
public class TipsHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types by position: 0 is the header, 1 is the image, and every later position is a tip;
     * getItemViewType and onCreateViewHolder must agree on these values.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_IMAGE = 1;
    private final int TYPE_TIP = 2;

    private final Screen tipsSettings;
    private final List<Section> tips;

    /**
     * The constructor does not set this; setImageLoader must be called before the image row at
     * position 1 is bound, because ImageViewHolder.bind calls it directly.
     */
    private ImageLoader.S3AssetLoader imageLoader;

    private final TipClickListener listener;

    public TipsHomeAdapter(Screen tipsSettings, TipClickListener listener) {
        this.tipsSettings = tipsSettings;

        List<Section> items = tipsSettings.getItems();

        // A missing list becomes an empty one, so getItemCount still returns 2 and only the header
        // and image rows show.
        if (items == null) {

            items = Collections.emptyList();
        } else {

            // Collections.sort sorts this list in place using Section's natural ordering, so tips
            // appear in that order and indices into tips follow it.
            Collections.sort(items);
        }

        tips = items;
        this.listener = listener;
    }

    public void setImageLoader(ImageLoader.S3AssetLoader imageLoader) {

        this.imageLoader = imageLoader;
    }

    @Override
    public int getItemCount() {

        // the header and the image come before the tips
        return tips.size() + 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Dispatch is by holder class, not by position; a tip at adapter position p is tips.get(p
        // - 2), so with three tips, position 4 binds tips.get(2).
        if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).bind();
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind();
        } else if (holder instanceof TipViewHolder) {
            ((TipViewHolder) holder).bind(tips.get(position - 2));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case TYPE_HEADER:
                holder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tips_home_header, parent, false));
                break;
            case TYPE_IMAGE:
                holder = new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tips_home_image, parent, false));
                break;
            // The default branch covers TYPE_TIP and any other type value, so every unknown type
            // gets a tip row.
            default:
                holder = new TipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tips_home_cell, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {

        int type;

        if (position == 0) {
            type = TYPE_HEADER;
        } else if (position == 1) {
            type = TYPE_IMAGE;
        } else {
            type = TYPE_TIP;
        }

        return type;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;

        ImageViewHolder(@NonNull View itemView) {

            super(itemView);
            imageView = itemView.findViewById(R.id.image);
        }

        private void bind() {

            imageLoader.load(tipsSettings.getImageUrl()).into(imageView);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final ConfigurableTextView titleText;
        private final ConfigurableTextView subtitleText;

        HeaderViewHolder(@NonNull View itemView) {

            super(itemView);

            titleText = itemView.findViewById(R.id.tips_header_title);
            subtitleText = itemView.findViewById(R.id.tips_header_subtitle);
        }

        private void bind() {

            titleText.setTextByKey(tipsSettings.getTitleKey());
            subtitleText.setTextByKey(tipsSettings.getDescription());
        }
    }

    class TipViewHolder extends RecyclerView.ViewHolder {

        private final ConfigurableTextView titleText;
        private final ImageView iconView;

        private final View root;

        TipViewHolder(@NonNull View itemView) {

            super(itemView);

            root = itemView;
            titleText = itemView.findViewById(R.id.tip_title);
            iconView = itemView.findViewById(R.id.icon);
        }

        private void bind(final Section tip) {

            titleText.setTextByKey(tip.getTitleKey());

            Drawable icon = ConfigManager.getInstance().getDrawable(tip.getIcon());

            // When no drawable is found, the icon view is cleared.
            if (icon != null) {
                iconView.setImageDrawable(icon);
            } else {
                // Holders are recycled, so clearing the drawable keeps a previous tip's icon from
                // showing on this row.
                iconView.setImageDrawable(null);
            }

            // Each bind sets a new listener, replacing the one from the tip this holder showed
            // before; the value reported is tip.getPosition(), not the adapter position.
            root.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick() {

                    if (listener != null) {

                        listener.onTipClicked(tip.getPosition());
                    }
                }
            });
        }
    }
}
