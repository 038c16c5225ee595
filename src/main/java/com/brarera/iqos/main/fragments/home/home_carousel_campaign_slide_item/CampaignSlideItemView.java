/*
 * Lists what a campaign slide exposes to its owner: binding a campaign item, lifecycle forwarding,
 * show, hide, refresh, and reading its title, subtitle and active state.
 */
package com.brarera.iqos.main.fragments.home.home_carousel_campaign_slide_item;

import campaign.CampaignItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface CampaignSlideItemView {
	void setVisible(boolean visible);

	void setItem(@NonNull CampaignItem item);

	void onResume();

	void onPause();

	void show();

	@Nullable
	String getTitle();

	@Nullable
	String getSubtitle();

	boolean isActive();

	void hide();

	void refresh();
}
