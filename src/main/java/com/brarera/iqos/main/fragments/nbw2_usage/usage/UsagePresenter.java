/*
 * Declares the usage screen presenter. It loads and refreshes data, retries after errors, and
 * reacts to graph selections, filter clicks and date changes. It drives the chart, loading, error,
 * empty and no-data states, and sets the selected range, range and date.
 */
package com.brarera.iqos.main.fragments.nbw2_usage.usage;

import androidx.annotation.NonNull;

import org.joda.time.DateTime;

public interface UsagePresenter {

    void onRetry();

    void onGraphSelected(@NonNull MultiCircularGraphView.InfoIconType type);

    void onFilterClicked();

    void refresh();

    void showEmpty();

    void hideChart();

    void onResume();

    void onPause();

    void showError();

    void showNoData();

    void onDateChanged();

    void setSelectedRange(int range, int total);

    void setRange(int range, int total);

    void setSelectedDate(@NonNull DateTime date, boolean animate);

    void load();

    void showLoading();

    void hideLoading();

    void showChart();
}
