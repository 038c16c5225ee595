/*
 * Binds one feature row: Glide loads the icon from the row's title, and the label is set from the
 * row's text key. The store argument is not used.
 */
package com.brarera.iqos.main.fragments.store_locator_2.store_info;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.data.StoreLocation;
import com.brarera.iqos.main.fragments.store_locator_2.StoreLocatorList;

public class StoreInfoImageViewHolder extends StoreInfoViewHolder {
  private final ImageView iconView;
  private final ConfigurableTextView labelText;

  public StoreInfoImageViewHolder(@NonNull View itemView) {
    super(itemView);
    iconView = itemView.findViewById(R.id.store_info_feature_icon_image);
    labelText = itemView.findViewById(R.id.store_info_feature_icon_text);

  }

  @Override
  protected void bind(StoreLocation store, StoreLocatorList.ListItem item) {
    // The title serves as the image source handed to Glide, not as display text.
    String value = item.getTitle();
    // A null title or text leaves whatever a recycled holder showed before.
    if (value != null) {
      Glide.with(iconView).load(value).into(iconView);
    }

    if (item.getText() != null) {
      labelText.setTextByKey(item.getText());
    }
  }
}
