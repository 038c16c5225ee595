package com.brarera.iqos.main.fragments.auto_delivery.order;

import annotations.NotNull;

import android.graphics.drawable.BitmapDrawable;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

/**
 * All values passed to this view are non-null, and the icon is a drawable resource id.
 */
public interface OrderDetailsView extends AccessibleFragmentView {

    void setImage(@NotNull BitmapDrawable drawable);

    void setIcon(int iconRes);

    void setStatus(@NotNull String status);

    void setDate(@NotNull String date);
}
