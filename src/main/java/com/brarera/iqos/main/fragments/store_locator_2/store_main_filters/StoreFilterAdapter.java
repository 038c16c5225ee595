/*
 * An adapter for store filter rows whose item count is always zero, so RecyclerView never creates
 * or binds a row with it. Its view holder only wraps the item view it is given.
 */
package com.brarera.iqos.main.fragments.store_locator_2.store_main_filters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class StoreFilterAdapter extends RecyclerView.Adapter<StoreFilterAdapter.StoreFilterViewHolder> {
    @NonNull
    @Override
    public StoreFilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull StoreFilterViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Because this returns zero, RecyclerView never calls onCreateViewHolder or
        // onBindViewHolder.
        return 0;
    }

    public class StoreFilterViewHolder extends RecyclerView.ViewHolder {

        public StoreFilterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
