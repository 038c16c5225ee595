/*
 * RecyclerView adapter for checkable filter areas. It keeps its own copy of the AreaItem list.
 * Each view holder reports taps on its row or checkbox through an ItemToggleListener that flips
 * the item and rebinds that position. getSelectedIds then collects the ids of checked items.
 */
package com.brarera.iqos.main.fragments.store_locator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.data.LocationType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.StoreViewHolder> {

    private final List<AreaItem> items;
    private final ItemToggleListener itemListener;

    public StoreListAdapter(final List<AreaItem> areas) {
        // Copied so later changes to the caller's list do not affect the adapter. Null becomes an
        // empty list.
        items = areas != null ? new ArrayList<>(areas) : new ArrayList<>(0);
        itemListener = this::toggleItem;
    }

    /**
     * The model is flipped, then the row is rebound, so the checkbox always shows the item's
     * state.
     */
    private void toggleItem(int position) {
        AreaItem item = items.get(position);
        item.toggle();
        notifyItemChanged(position);
    }

    public Set<String> getSelectedIds() {
        // A HashSet, so items sharing an id appear once. With no checked items, the result is
        // empty.
        Set<String> result = new HashSet<>();
        for (AreaItem item : items) {
            if (item.isChecked()) {
                result.add(item.getId());
            }
        }
        return result;
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int layoutType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_filter_area, parent, false);
        return new StoreViewHolder(view, itemListener);
    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the contents in place, keeping the same list instance. Null empties the adapter.
     */
    public void setItems(List<AreaItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    static class StoreViewHolder extends RecyclerView.ViewHolder {

        private final ConfigurableTextView titleText;
        private final ConfigurableTextView addressText;
        private final CheckBox checkBox;
        private final ItemToggleListener toggleListener;

        StoreViewHolder(View itemView, ItemToggleListener toggleListener) {
            super(itemView);

            this.titleText = itemView.findViewById(R.id.store_list_item_title_text);
            this.addressText = itemView.findViewById(R.id.store_list_item_address_text);
            this.checkBox = itemView.findViewById(R.id.store_list_item_check_box);
            this.toggleListener = toggleListener;

            // Both the row and the checkbox toggle the item, so tapping either flips the same
            // state.
            itemView.setOnClickListener(this::onRowClick);
            checkBox.setOnClickListener(this::onCheckClick);
        }

        @DrawableRes
        private int getPinResource(String locationId) {
            return LocationType.getPin(locationId, false);
        }

        private void resetCheckBox() {
            checkBox.setPressed(false);
        }

        private void onRowClick(View view) {
            // NO_POSITION is returned while the holder is not bound to a current position, and
            // such taps are dropped.
            int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && toggleListener != null) {
                toggleListener.onItemToggle(pos);
                // The row path also shows the checkbox as pressed for 250 ms as visual feedback.
                // The direct checkbox path skips this.
                checkBox.setPressed(true);
                checkBox.postOnAnimationDelayed(this::resetCheckBox, 250);
            }
        }

        private void onCheckClick(View view) {
            int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && toggleListener != null) {
                toggleListener.onItemToggle(pos);
            }
        }

        void bind(AreaItem item) {
            titleText.setTextSaveStyle(item.getTitle());
            addressText.setTextSaveStyle(item.getAddress());
            checkBox.setChecked(item.isChecked());
        }
    }

    interface ItemToggleListener {
        void onItemToggle(int position);
    }
}
