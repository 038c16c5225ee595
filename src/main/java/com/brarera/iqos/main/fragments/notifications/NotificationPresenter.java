/*
 * Operations the notification screen's view calls on its presenter: loading, dismissal, action and
 * media clicks, and lifecycle forwarding.
 */
package com.brarera.iqos.main.fragments.notifications;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface NotificationPresenter extends BundleConsumer {
    void loadNotification();

    void markAsRead();

    void showDataError();

    void onPause();

    void onResume();

    void onActionClicked();

    void openMedia();
}
