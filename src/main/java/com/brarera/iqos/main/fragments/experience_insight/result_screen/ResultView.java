/*
 * Operations the result screen exposes to its presenter. These cover tip banners, insight details,
 * score display and updates, an optional average, the chart, empty, loading and retry states, and
 * an experiences list. Most parameters are nullable, so the view must handle missing data itself.
 */
package com.brarera.iqos.main.fragments.experience_insight.result_screen;

import androidx.annotation.Nullable;

import com.brarera.iqos.main.fragments.experience_insight.main_logic_screen.experience_insights_adapter.ExperienceInsightAdapterItem;
import com.brarera.iqos.main.fragments.experience_insight.main_logic_screen.tips_banners_adapter.TipsBannerPagerItem;
import com.brarera.iqos.main.fragments.experience_insight.result_screen.experiences_adapter.ExperiencesItem;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

import insightconfig.ExperienceInsightType;

import java.util.List;

public interface ResultView extends AccessibleFragmentView {
    void showTipBanners(@Nullable final List<TipsBannerPagerItem> tips);

    void showDetails(@Nullable final ExperienceInsightType.InsightDetails details);

    /**
     * The score is a boxed Double, so null is allowed; isAnimated selects whether the change is
     * animated.
     */
    void setScoreState(final boolean isAnimated, @Nullable final Double score);

    void setScore(@Nullable final Double score, final int color);

    void updateScore(final boolean isAnimated, @Nullable final Double scoreValue);

    /**
     * Paired with hideAverage; the average value may be null.
     */
    void showAverage(@Nullable final Double average);

    void hideAverage();

    void showInsight(@Nullable final ExperienceInsightAdapterItem insight);

    void setTitle(@Nullable final String title);

    /**
     * Paired with hideChart, which reverses it.
     */
    void showChart();

    void hideChart();

    void showEmptyResult();

    void showEmptyState();

    void showLoading();

    void hideSummary();

    void showRetry();

    void showExperiences(@Nullable final List<ExperiencesItem> experiences);
}
