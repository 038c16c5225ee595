/*
 * RecyclerView adapter for the "more" menu. Each row shows an icon and a localized title from one
 * MenuItem2. A tap passes that item's section string to the listener, which the presenter
 * implements to navigate. The item list is fixed when the adapter is built, so its order and size
 * set the rows.
 */
package com.brarera.iqos.main.fragments.navigation_more;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;

import java.util.List;

public class NavigationMoreAdapter extends RecyclerView.Adapter<NavigationMoreAdapter.MenuViewHolder> {

    public interface OnSectionClickListener {
        void onSectionSelected(String section);
    }

    private final OnSectionClickListener listener;
    /**
     * Held by reference; getItemCount and binding both read it.
     */
    private final List<NavigationMoreView.MenuItem2> items;

    public NavigationMoreAdapter(@NonNull List<NavigationMoreView.MenuItem2> items, @NonNull OnSectionClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since RecyclerView attaches the row itself.
        return new MenuViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_navigation_more, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iconView;
        private final ConfigurableTextView titleView;
        private final View itemView;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.txtv_title);
            iconView = itemView.findViewById(R.id.img_icon);
        }

        public void bind(NavigationMoreView.MenuItem2 item) {
            // The icon is a drawable resource id, which Glide loads into the row.
            Glide.with(iconView)
                    .load(item.getItemIcon())
                    .into(iconView);
            titleView.setTextByKey(item.getTitleTextKey());

            // Reset on every bind, so a recycled holder reports the item it now shows rather than
            // an earlier one.
            itemView.setOnClickListener(v -> onItemClick(item, v));
        }

        private void onItemClick(NavigationMoreView.MenuItem2 item, View v) {
            listener.onSectionSelected(item.getSection());
        }
    }

}
