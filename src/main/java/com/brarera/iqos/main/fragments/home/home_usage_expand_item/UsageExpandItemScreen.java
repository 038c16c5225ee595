/*
 * Declares what an expandable usage item screen offers its presenter: showing info and icons by
 * key, showing a title or a detail with its position, enabling actions or buttons with optional
 * tracking, and reporting its position.
 */
package com.brarera.iqos.main.fragments.home.home_usage_expand_item;

import androidx.annotation.NonNull;

import com.brarera.iqos.viewpresenter.FragmentView;

public interface UsageExpandItemScreen extends FragmentView {
	void showInfo(@NonNull String infoKey, @NonNull String collapsedIcon,
				  @NonNull String expandedIcon, @NonNull String bottomShadow);

	void setActionsEnabled(boolean enabled, boolean shouldTrackAction);

	int getPosition();

	void showDetail(@NonNull String detailKey, int detailPosition);

	void showTitle(@NonNull String tileKey);

	void setButtonsEnabled(boolean enabled, boolean shouldTrack);
}
