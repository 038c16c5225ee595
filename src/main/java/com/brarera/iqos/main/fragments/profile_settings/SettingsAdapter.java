/*
 * Renders a fixed list of settings entries as rows in a RecyclerView and reports taps back as
 * section names. Each row is inflated from one layout. bind loads the entry's drawable with Glide,
 * sets the title through a text key lookup, and installs a click listener that hands the entry's
 * section string to the SectionListener given at construction. The list is held by reference, so
 * the row count is whatever the list holds when the RecyclerView asks.
 */
package com.brarera.iqos.main.fragments.profile_settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.profile_settings.SettingsPresenter.SettingsItem;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder> {

    /**
     * Held as passed, not copied; getItemCount and onBindViewHolder read it directly, so adapter
     * positions index straight into it.
     */
    private final List<SettingsItem> items;
    private final SectionListener    listener;

    public SettingsAdapter(@NonNull final List<SettingsItem> items,
                           @NonNull final SectionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final SettingsViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public SettingsViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_settings_item, parent, false);
        return new SettingsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the section string of a tapped row; the presenter uses that string as its
     * navigation target.
     */
    public interface SectionListener {
        void onSectionSelected(final String section);
    }

    public class SettingsViewHolder extends RecyclerView.ViewHolder {

        private final View               itemView;
        private final ConfigurableTextView titleView;
        private final ImageView          iconView;

        public SettingsViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.titleView = itemView.findViewById(R.id.content_header);
            this.iconView = itemView.findViewById(R.id.item_icon);
        }

        private void onItemClicked(final SettingsItem item, final View v) {
            listener.onSectionSelected(item.getSection());
        }

        /**
         * Rebinding a recycled holder replaces its click listener, so a tap reports the item
         * currently shown in the row, not one bound earlier.
         */
        public void bind(final SettingsItem item) {
            com.bumptech.glide.Glide.with(iconView).load(item.getItemIcon()).into(iconView);
            titleView.setTextByKey(item.getTitleTextKey());
            itemView.setOnClickListener(v -> onItemClicked(item, v));
        }
    }
}
