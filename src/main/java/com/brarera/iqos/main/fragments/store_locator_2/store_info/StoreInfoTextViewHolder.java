/*
 * Binds a single text row by setting the inflated ConfigurableTextView's text from the row's text
 * key.
 */
package com.brarera.iqos.main.fragments.store_locator_2.store_info;

import android.view.View;

import androidx.annotation.NonNull;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.data.StoreLocation;
import com.brarera.iqos.main.fragments.store_locator_2.StoreLocatorList;

public class StoreInfoTextViewHolder extends StoreInfoViewHolder {
    private final ConfigurableTextView textView;

    public StoreInfoTextViewHolder(@NonNull View itemView) {
        super(itemView);
        // The layout root must be a ConfigurableTextView for this cast to succeed.
        textView = (ConfigurableTextView) itemView;
    }

    @Override
    protected void bind(StoreLocation store, StoreLocatorList.ListItem item) {

        // A null key skips the update, so a recycled view keeps its earlier text.
        if (item.getText() != null) {
            textView.setTextByKey(item.getText());
        }
    }
}
