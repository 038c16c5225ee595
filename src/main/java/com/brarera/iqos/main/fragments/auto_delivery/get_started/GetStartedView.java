/*
 * Screen operations the get-started presenter calls. Either list may be null; the title is always
 * non-null.
 */
package com.brarera.iqos.main.fragments.auto_delivery.get_started;

import annotations.NotNull;
import annotations.Nullable;

import delivery.AutoDeliveryItem;
import delivery.CampaignItem;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

import java.util.List;

public interface GetStartedView extends AccessibleFragmentView {

    void showItems(@Nullable List<AutoDeliveryItem> itemList, @Nullable List<CampaignItem> list);

    void setTitle(@NotNull String title);
}
