/*
 * Display side of the update flow: shows an update from a notification, or a summary of a message
 * and catalog items, where every argument may be null.
 */
package com.brarera.iqos.main.fragments.notification_inbox.kodak_update;

import annotations.Nullable;

import com.brarera.iqos.reader.storage.wrapper.notification.NotificationWrapper;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

import catalog.CatalogItem;

import java.util.List;

public interface KodakUpdateView extends AccessibleFragmentView {

    void showKodakUpdate(@Nullable final NotificationWrapper notification);

    void showSummary(@Nullable final String message, @Nullable final List<? extends CatalogItem> items);
}
