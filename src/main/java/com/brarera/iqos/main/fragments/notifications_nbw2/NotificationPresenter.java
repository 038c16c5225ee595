package com.brarera.iqos.main.fragments.notifications_nbw2;

import com.google.android.material.appbar.AppBarLayout;
import com.brarera.iqos.viewpresenter.BundleConsumer;

/**
 * Screen logic for the notification detail view. The fragment forwards clicks and lifecycle
 * callbacks here.
 */
public interface NotificationPresenter extends BundleConsumer {
    /**
     * Open gallery action.
     */
    void openGallery();

    /**
     * Dismiss current action.
     */
    void dismissCurrent();

    /**
     * Load notification state.
     */
    void loadNotification();

    /**
     * Show next notification action.
     */
    void showNextNotification();

    /**
     * On app bar offset change action.
     */
    void onAppBarOffsetChanged(AppBarLayout layout, int offset);

    /**
     * On pause action.
     */
    void onPause();

    /**
     * On resume action.
     */
    void onResume();

    /**
     * On actionable button action.
     */
    void onActionClicked();
}
