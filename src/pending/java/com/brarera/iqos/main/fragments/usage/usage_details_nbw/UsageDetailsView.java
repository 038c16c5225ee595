package com.brarera.iqos.main.fragments.usage.usage_details_nbw;

import annotations.NonNullable;

import android.view.View;

import com.brarera.iqos.main.fragments.usage.UsageChartEntry;
import com.brarera.iqos.main.fragments.usage.usage_details_nbw.details_pager.UsageDetailsTab;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

import java.util.List;

public interface UsageDetailsView extends AccessibleFragmentView {

    void setRefreshEnabled(boolean isEnabled);

    void showUsageData(@NonNullable ExpandableRecyclerViewAdapter.ViewType viewType, @NonNullable List<? extends UsageChartEntry> pairs);

    void setPagerItems(@NonNullable List<? extends UsageDetailsTab> items);

    void showMessage(boolean isNoData, @NonNullable String message);

    void showEmptyState();

    void showChart(@NonNullable List<? extends List<UsageDetailsItem>> items, @NonNullable String message);

    @NonNullable
    View getContentView();

}
