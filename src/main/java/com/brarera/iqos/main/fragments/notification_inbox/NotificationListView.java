/*
 * Calls made on the notification list: the refresh spinner, filter labels, showing items, getting
 * a notification by position or id, removing one by id, and the empty state. Both lookups are
 * declared to return non-null.
 */
package com.brarera.iqos.main.fragments.notification_inbox;

import androidx.annotation.NonNull;

import com.brarera.iqos.reader.storage.wrapper.notification.NotificationWrapper;
import com.brarera.iqos.viewpresenter.FragmentView;

import java.util.List;

public interface NotificationListView extends FragmentView {

    void setRefreshing(boolean set);

    void setFilters(@NonNull String[] filters);

    void showNotifications(@NonNull List<? extends NotificationWrapper> notifications);

    @NonNull
    NotificationWrapper getNotification(int position);

    void removeNotification(int id);

    @NonNull
    NotificationWrapper findNotification(int id);

    void setEmptyVisible(boolean emptyVisible);
}
