/*
 * Callbacks a usage-details screen sends to its presenter: selection by device usage type,
 * refresh, retry, paging, opening and closing details, back, data changes and lifecycle events.
 */
package com.brarera.iqos.main.fragments.usage.usage_details_nbw;

import androidx.annotation.NonNull;

import com.brarera.iqos.main.fragments.usage.UsageHelper;

public interface UsageDetailsPresenter {

    void onItemSelected(@NonNull UsageHelper.DeviceUsageType type);
    void onRefresh();

    void loadUsage();

    void onPageSelected();

    void pressBack();

    void onDetailsOpened();

    void onDetailsClosed();

    void onPause();

    void onResume();

    void onDataChanged();

    void onRetry();
}
