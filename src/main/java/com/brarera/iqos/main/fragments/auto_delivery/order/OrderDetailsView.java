package com.brarera.iqos.main.fragments.auto_delivery.order;

import annotations.NotNull;

import android.graphics.drawable.BitmapDrawable;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

/**
 * All values passed to this view are non-null, and quantity is a plain int.
 */
public interface OrderDetailsView extends AccessibleFragmentView {

    void setImage(@NotNull BitmapDrawable drawable);

    void setQuantity(int iconRes);

    void setStatus(@NotNull String status);

    void setDate(@NotNull String date);
}
