/*
 * Controls a carousel item: binding a campaign item, visibility, lifecycle forwarding, showing and
 * releasing it.
 */
package com.brarera.iqos.main.fragments.home.home_carousel_item;

import campaign.CampaignItem;

import androidx.annotation.NonNull;

public interface CarouselItemView {
	void setVisible(boolean visible);

	void setItem(@NonNull CampaignItem item);

	void onResume();

	void onPause();

	void show();

	void release();
}
