/*
 * Operations the notification inbox screen exposes: opening a message's detail, the sort and
 * filter dialog, refresh, tab and empty-state handling, app-bar scroll offsets, lifecycle calls
 * and a loading indicator. It also defines the argument keys for passing a notification item and
 * the oldest-first sorting flag.
 */
package com.brarera.iqos.main.fragments.notification_inbox;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;
import com.brarera.iqos.reader.storage.wrapper.notification.NotificationWrapper;
import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface NotificationInboxView extends BundleConsumer {

    /**
     * Holds the same two key strings as the interface constants below, reachable through the
     * shared keys instance; the private constructor leaves INSTANCE as the only object.
     */
    final class NotificationInboxKeys {
        @NonNull
        public final static String notificationItemKey = "KEY_NOTIFICATION_ITEM";
        @NonNull
        public final static String sortedOldestKey = "KEY_SORTED_OLDEST";
        static final NotificationInboxKeys INSTANCE = new NotificationInboxKeys();

        private NotificationInboxKeys() {
        }
    }

    @NonNull
    NotificationInboxKeys keys = NotificationInboxKeys.INSTANCE;

    /**
     * Notification inbox message key.
     */
    @NonNull
    String notificationItemKey = "KEY_NOTIFICATION_ITEM";

    /**
     * Inbox sorting flag argument key.
     */
    @NonNull
    String sortedOldestKey = "KEY_SORTED_OLDEST";

    void showNotificationDetail(@NonNull NotificationWrapper notification, int position);

    void showSortFilterDialog();

    void refresh();

    void onTabSelected(int position);

    void setEmptyVisible(boolean emptyVisible);

    void onOffsetChanged(@NonNull AppBarLayout appBarLayout, int verticalOffset);

    void onDestroyView();

    void onPause();

    void onResume();

    void showLoading();
}
