/*
 * Get-started screen contract: shows the insight and result item lists, either of which may be
 * null.
 */
package com.brarera.iqos.main.fragments.experience_insight.get_started;

import annotations.Nullable;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

import insights.GetStartedItem;

import java.util.List;

public interface GetStartedView extends AccessibleFragmentView {
    void showExperiences(@Nullable final List<GetStartedItem> insights,
                         @Nullable final List<GetStartedItem> results);
}
