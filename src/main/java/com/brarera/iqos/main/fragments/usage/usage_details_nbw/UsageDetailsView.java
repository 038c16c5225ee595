/*
 * Operations a usage-details presenter can perform on its screen: turn refresh on or off, fill the
 * list for an adapter view type, set the pager tabs, and show a message, an empty state or a
 * chart. showChart takes a list of lists of UsageDetailsItem together with a message string.
 */
package com.brarera.iqos.main.fragments.usage.usage_details_nbw;

import androidx.annotation.NonNull;

import android.view.View;

import com.brarera.iqos.main.fragments.usage.UsageChartEntry;
import com.brarera.iqos.main.fragments.usage.usage_details_nbw.details_pager.UsageDetailsTab;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

import java.util.List;

public interface UsageDetailsView extends AccessibleFragmentView {

    void setRefreshEnabled(boolean isEnabled);

    void showUsageData(@NonNull ExpandableRecyclerViewAdapter.ViewType viewType, @NonNull List<? extends UsageChartEntry> pairs);

    void setPagerItems(@NonNull List<? extends UsageDetailsTab> items);

    void showMessage(boolean isNoData, @NonNull String message);

    void showEmptyState();

    void showChart(@NonNull List<? extends List<UsageDetailsItem>> items, @NonNull String message);

    @NonNull
    View getContentView();

}
