package com.brarera.iqos.main.fragments.usage.usage_nbw;

import annotations.NonNullable;

import androidx.viewpager2.widget.ViewPager2;

import com.brarera.iqos.main.fragments.usage.UsageHelper;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

import java.util.List;

public interface UsageNbwView extends AccessibleFragmentView {

    void setRefreshEnabled(boolean isEnabled);
    void setTabs(@NonNullable List<? extends UsageHelper.UsageEntry> entries);
    @NonNullable ViewPager2 getViewPager();
    void setSwipeEnabled(boolean isEnabled);
    void showPage(@NonNullable UsageHelper.DeviceUsageType type);
    void showRetry();
    void onPageChanged();
    void clearPages();
    void showLoading();
    void hideLoading();
    void showEmptyState();
    void showMessage(boolean isNoData, @NonNullable String message);

    void setTitle(@NonNullable String title, boolean isDetailsView);
}
