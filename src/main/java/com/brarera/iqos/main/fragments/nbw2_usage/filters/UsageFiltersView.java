/*
 * Declares the filter view: a dialog-capable view that shows or hides the available
 * consumable-type filters with one marked as selected. It toggles loading and shows either
 * calendar months of usage or an empty state.
 */
package com.brarera.iqos.main.fragments.nbw2_usage.filters;

import androidx.annotation.NonNull;

import app.calendar.items.UsageCalendarMonth;

import com.brarera.iqos.viewpresenter.DialogView;

import java.util.List;

import nbw2.usage.Nbw2UsageHelper.ConsumableType;

public interface UsageFiltersView extends DialogView {

	void showFilters(@NonNull List<? extends ConsumableType> items, @NonNull ConsumableType selected);

	void hideFilters();

	void setLoading(boolean loading);

	void showItems(@NonNull List<UsageCalendarMonth> items);

	void showEmpty();
}
