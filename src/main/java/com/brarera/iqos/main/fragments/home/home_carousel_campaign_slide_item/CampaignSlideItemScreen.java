/*
 * Declares what a campaign slide screen in the home carousel offers its presenter: one call that
 * shows every campaign field at once, any of which may be null, a switch for its buttons and
 * action tracking, and its slide position.
 */
package com.brarera.iqos.main.fragments.home.home_carousel_campaign_slide_item;

import campaign.ExpandedListItem;

import androidx.annotation.Nullable;

import com.brarera.iqos.viewpresenter.FragmentView;

import java.util.List;

public interface CampaignSlideItemScreen extends FragmentView {
	void showCampaign(@Nullable String videoUrl, @Nullable String icon, @Nullable String title, @Nullable String subtitle,
					  @Nullable String description, @Nullable String normalLinkText,
					  @Nullable String secondaryLinkText, boolean loop, boolean singleFrame,
					  @Nullable String captionUrl, @Nullable String productImage, @Nullable String productName,
					  @Nullable List<ExpandedListItem> expandedListItems);

	void setButtonsEnabled(boolean enabled, boolean shouldTrackAction);

	int getPosition();
}
