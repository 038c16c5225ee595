/*
 * RecyclerView adapter for store detail rows, each showing a type icon and name. bind stores the
 * row position as the view's tag. The single shared click listener uses that tag to look up the
 * store and notifies StoreLocatorListener only for type 1 rows.
 */
package com.brarera.iqos.main.fragments.store_locator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;

import java.util.ArrayList;
import java.util.List;

public class StoreListAdapter2 extends RecyclerView.Adapter<StoreListAdapter2.StoreItemViewHolder> {

    private List<Store> items;
    private StoreLocatorListener listener;

    public StoreListAdapter2(List<Store> items, StoreLocatorListener storeLocatorListener) {
        // The list is copied, and null becomes empty. A null listener just disables the click
        // callback.
        this.items = items != null ? new ArrayList<>(items) : new ArrayList<>(0);
        this.listener = storeLocatorListener;
    }

    private final View.OnClickListener clickListener = this::onItemClick;

    private void onItemClick(View view) {
        // Stays -1 when the tag is missing or not an Integer, or when the store is null, so no
        // callback fires.
        int locationType = -1;

        Object tag = view.getTag();
        if (tag instanceof Integer) {
            Store store = items.get((Integer) tag);
            if (store != null) {
                locationType = store.getType();
            }
        }
        // Only type 1, which getIconResource maps to the address icon, triggers onListAction.
        if (listener != null && locationType == 1) {
            listener.onListAction();
        }
    }

    @Override
    public void onBindViewHolder(StoreItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public StoreItemViewHolder onCreateViewHolder(ViewGroup parent, int layoutType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store, parent, false);
        // Set once per created view. Because rows are recycled, the tag written in bind decides
        // which store a tap refers to.
        view.setOnClickListener(clickListener);
        return new StoreItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<Store> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    static class StoreItemViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iconView;
        private final ConfigurableTextView nameText;

        StoreItemViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.store_row_type_icon);
            nameText = itemView.findViewById(R.id.store_row_name);
        }

        @DrawableRes
        private int getIconResource(int locationType) {
            // Maps store types 0 to 4 onto icons. Any other type yields -1.
            switch (locationType) {
                case 0:
                    return R.drawable.ic_store_hours;
                case 1:
                    return R.drawable.ic_store_address;
                case 2:
                    return R.drawable.ic_store_phone;
                case 3:
                    return R.drawable.ic_store_website;
                case 4:
                    return R.drawable.ic_store_amenities;
                default:
                    return -1;
            }
        }

        void bind(Store item) {
            // Written on every bind so recycled views carry their current position for
            // onItemClick.
            itemView.setTag(getAdapterPosition());

            iconView.setImageResource(getIconResource(item.getType()));
            nameText.setTextSaveStyle(item.getName());
        }
    }
}
