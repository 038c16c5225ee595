/*
 * Fills a RecyclerView with store info rows for one store. setData stores the row list and the
 * StoreLocation that every row binds against. getItemViewType reads each row's type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder passes the store and row
 * to that holder's bind. The adapter keeps the details holder it created so updateFade can forward
 * fade values to it, so a details row must have been created before updateFade is called.
 */
package com.brarera.iqos.main.fragments.store_locator_2.store_info;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.R;
import com.brarera.iqos.data.StoreLocation;
import com.brarera.iqos.main.fragments.store_locator_2.StoreLocatorList;

import java.util.List;

public class StoreInfoAdapter extends RecyclerView.Adapter<StoreInfoViewHolder> {

  private List<StoreLocatorList.ListItem> items;
  /**
   * Set only in onCreateViewHolder; if several details holders are created, this points at the
   * last one.
   */
  private StoreInfoDetailsViewHolder detailsHolder;
  private StoreLocation store;

  public void updateFade(float fade) {
    detailsHolder.applyFade(fade);
  }

  @Override
  public void onBindViewHolder(@NonNull StoreInfoViewHolder holder, int position) {
    holder.bind(store, items.get(position));
  }

  @NonNull
  @Override
  public StoreInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == 1) {
      return new StoreInfoTextViewHolder(LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_store_info_text, parent, false));
    }

    if (viewType == 3) {
      return new StoreInfoImageViewHolder(LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_store_info_feature_icon_text, parent, false));
    }

    if (viewType == 4) {
      return new StoreInfoGridViewHolder(LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_store_info_features, parent, false));
    }

    if (viewType == 2) {
      return new EmptyViewHolder(LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_store_info_empty, parent, false));
    }

    // Any type other than 1 to 4, for example 0, falls through to the details layout.
    detailsHolder = new StoreInfoDetailsViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_store_info_details, parent, false));

    return detailsHolder;
  }

  /**
   * Replaces both fields without notifying observers, and must run before getItemCount, which
   * reads items.size().
   */
  public void setData(@NonNull List<StoreLocatorList.ListItem> data, StoreLocation store) {
    this.items = data;
    this.store = store;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    return items.get(position).getType();
  }

  /**
   * Rows of type 2 bind nothing and show only the static empty layout.
   */
  public class EmptyViewHolder extends StoreInfoViewHolder {


    public EmptyViewHolder(@NonNull View itemView) {
      super(itemView);
    }

    @Override
    protected void bind(StoreLocation store, StoreLocatorList.ListItem item) {

    }
  }

}
