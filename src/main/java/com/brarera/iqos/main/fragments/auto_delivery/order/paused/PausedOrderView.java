/*
 * Screen operations the paused-order presenter calls. Either list may be null; the title is always
 * non-null.
 */
package com.brarera.iqos.main.fragments.auto_delivery.order.paused;

import annotations.NotNull;
import annotations.Nullable;

import delivery.AutoDeliveryItem;
import delivery.CampaignItem;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

import java.util.List;

public interface PausedOrderView extends AccessibleFragmentView {

    void showItems(@Nullable List<AutoDeliveryItem> itemList, @Nullable List<CampaignItem> list);

    void setTitle(@NotNull String title);
}
