/*
 * View contract for the home service screen: show sections, a single section, an icon for a deep
 * link, a header action by section type, and supply the title key.
 */
package com.brarera.iqos.main.fragments.nbw2_home_service;

import androidx.annotation.NonNull;

import android.widget.ImageView;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

import java.util.List;

public interface HomeServiceView extends AccessibleFragmentView {

	void showItems(@NonNull final List<? extends HomeSection> sections);

	void showItem(@NonNull final HomeSection section);

	void showIcon(@NonNull final ImageView iconView, @NonNull final String deepLink);

	@NonNull String getTitleKey();

	void showHeaderAction(@NonNull final HomeSection.SectionType sectionType);
}
