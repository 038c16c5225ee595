package com.brarera.iqos.main.fragments.home.home_carousel_item;

import androidx.annotation.NonNull;

import com.brarera.iqos.viewpresenter.FragmentView;

/**
 * Screen for a carousel item.
 */
public interface CarouselItemScreen extends FragmentView {
	/**
	 * <p>
	 * Shows carousel item campaign info.
	 * </p>
	 * @param showVideoOrImage indicates if video or image should be displayed
	 * @param isMuted indicates if video should be muted
	 * @param imageUrl image url
	 * @param videoUrl video url
	 * @param captionUrl url for video captions
	 * @param thumbUrl video thumb url
	 * @param backgroundUrl video background image url
	 * @param detailKey key of the details to open
	 * @param detailPosition detail position in list
	 */
	void showItem(
			boolean showVideoOrImage,
			boolean isMuted,
			@NonNull String imageUrl,
			@NonNull String videoUrl,
			@NonNull String captionUrl,
			@NonNull String thumbUrl,
			@NonNull String backgroundUrl,
			@NonNull String detailKey,
			@NonNull String detailPosition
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
