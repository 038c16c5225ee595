package com.brarera.iqos.main.fragments.home.home_carousel_item_list;

import campaign.ExpandedListItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarera.iqos.viewpresenter.FragmentView;

import java.util.List;

/**
 * Screen for a carousel item.
 * Shows item's list.
 */
public interface CarouselItemListScreen extends FragmentView {
	/**
	 * <p>
	 * Shows carousel item campaign info.
	 * </p>
	 * @param showVideoOrImage indicates if video or image should be displayed
	 * @param isMuted indicates if video should be muted
	 * @param videoUrl video url
	 * @param captionUrl url for video captions
	 * @param thumbUrl video thumb url
	 * @param backgroundUrl video background image url. Could be {@code null}.
	 * @param campaignName campaign's name
	 * @param items items to show as list
	 */
	void showItems(
			boolean showVideoOrImage,
			boolean isMuted,
			@NonNull String videoUrl,
			@NonNull String captionUrl,
			@Nullable String thumbUrl,
			@Nullable String backgroundUrl,
			@Nullable String campaignName,
			@NonNull List<ExpandedListItem> items
	);

	/**
	 * Sets whether carousel item buttons/actions are enabled or disabled.
	 * @param enabled {@code true} if enabled, or {@code false} otherwise
	 * @param shouldTrack {@code true} if action clicks should be tracked, {@code false} otherwise
	 */
	void setButtonsEnabled(boolean enabled, boolean shouldTrack);

	/** This carousel's item position. */
	int getPosition();
}
