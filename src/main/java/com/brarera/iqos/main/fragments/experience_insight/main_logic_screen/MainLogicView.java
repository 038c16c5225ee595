/*
 * Operations the main insights screen exposes to its presenter: a tip or empty state, the next
 * button, the selected tab, progress and loading indicators, and the tip-banner and insight lists.
 */
package com.brarera.iqos.main.fragments.experience_insight.main_logic_screen;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarera.iqos.main.fragments.experience_insight.main_logic_screen.experience_insights_adapter.ExperienceInsightAdapterItem;
import com.brarera.iqos.main.fragments.experience_insight.main_logic_screen.tips_banners_adapter.TipsBannerPagerItem;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

import insightconfig.ExperienceTips;

import java.util.List;

public interface MainLogicView extends AccessibleFragmentView {

    void showTip(@Nullable final ExperienceTips.TipItem tip);

    void showEmptyState();

    void showNextButton();

    void setSelectedTab(int position);

    void showProgress();

    void hideProgress();

    void showTipBanners(@NonNull final List<TipsBannerPagerItem> items);

    void showExperienceInsights(@NonNull final List<ExperienceInsightAdapterItem> insights);

    void hideLoading();
}
