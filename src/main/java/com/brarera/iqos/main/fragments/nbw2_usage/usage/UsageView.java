/*
 * Declares the usage screen view, an accessible fragment view that its presenter drives. It shows
 * progress, errors, and no-data or empty states. It draws and later updates a chart from paired
 * lists of daily and weekly usage items. It also lists daily, weekly, monthly and summary catalog
 * items, and each of those lists may be null. It can mark a day by position, highlight a range and
 * toggle refreshing.
 */
package com.brarera.iqos.main.fragments.nbw2_usage.usage;

import androidx.annotation.NonNull;
import annotations.Nullable;

import app.usage.model.DailyUsageItem;
import app.usage.model.WeeklyUsageItem;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

import catalog.CatalogItem;

import java.util.List;

public interface UsageView extends AccessibleFragmentView {

	void showProgress();

	void hideProgress();

	void showError();

	void showNoData();

    void showChart(@NonNull List<DailyUsageItem> items, @NonNull List<WeeklyUsageItem> items2);

    void showDailyUsage(@Nullable List<? extends CatalogItem> items);

    void setSelectedDay(int position, boolean select);

    void showWeeklyUsage(@Nullable List<? extends CatalogItem> items);

    void showMonthlyUsage(@Nullable List<? extends CatalogItem> items);


    void showSummary(@Nullable List<? extends CatalogItem> items);

    void showEmpty();

    void setRefreshing(boolean refreshing);

    void updateChart(@NonNull List<DailyUsageItem> list, @NonNull List<WeeklyUsageItem> list2);

    void hideError();

    void setHighlight(int range, boolean highlight);


}
