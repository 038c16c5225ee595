/*
 * Operations on the tabbed usage screen. Tabs are set from UsageHelper.UsageEntry items, and a
 * page is selected by DeviceUsageType through the ViewPager2 the screen exposes. It also turns
 * refresh and swipe on or off, shows or hides loading, shows retry, empty and message states, and
 * sets the title with a details-mode flag.
 */
package com.brarera.iqos.main.fragments.usage.usage_nbw;

import androidx.annotation.NonNull;

import androidx.viewpager2.widget.ViewPager2;

import com.brarera.iqos.main.fragments.usage.UsageHelper;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

import java.util.List;

public interface UsageNbwView extends AccessibleFragmentView {

    void setRefreshEnabled(boolean isEnabled);
    void setTabs(@NonNull List<? extends UsageHelper.UsageEntry> entries);
    @NonNull ViewPager2 getViewPager();
    void setSwipeEnabled(boolean isEnabled);
    void showPage(@NonNull UsageHelper.DeviceUsageType type);
    void showRetry();
    void onPageChanged();
    void clearPages();
    void showLoading();
    void hideLoading();
    void showEmptyState();
    void showMessage(boolean isNoData, @NonNull String message);

    void setTitle(@NonNull String title, boolean isDetailsView);
}
