/*
 * Holds the features grid row; bind fills nothing, so the grid shows only what its layout
 * inflates.
 */
package com.brarera.iqos.main.fragments.store_locator_2.store_info;

import android.view.View;
import android.widget.GridLayout;

import androidx.annotation.NonNull;

import com.brarera.iqos.data.StoreLocation;
import com.brarera.iqos.main.fragments.store_locator_2.StoreLocatorList;

public class StoreInfoGridViewHolder extends StoreInfoViewHolder {

  private final GridLayout gridLayout;

  public StoreInfoGridViewHolder(@NonNull View itemView) {
    super(itemView);
    // The inflated layout's root must itself be a GridLayout, or this cast throws
    // ClassCastException.
    gridLayout = (GridLayout) itemView;
  }

  @Override
  protected void bind(StoreLocation store, StoreLocatorList.ListItem item) {

  }
}
