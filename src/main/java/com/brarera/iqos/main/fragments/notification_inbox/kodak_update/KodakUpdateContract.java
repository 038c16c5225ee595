/*
 * Actions for a notification's update flow: going back, confirming, a progress indicator, and a
 * dialog built from a required notification plus an optional previous one.
 */
package com.brarera.iqos.main.fragments.notification_inbox.kodak_update;

import androidx.annotation.NonNull;
import annotations.Nullable;

import com.brarera.iqos.reader.storage.wrapper.notification.NotificationWrapper;

public interface KodakUpdateContract {

    void pressBack();

    void onUpdateConfirmed();

    void showProgress();

    void hideProgress();

    void showUpdateDialog(@NonNull final NotificationWrapper notification,
                          @Nullable final NotificationWrapper oldNotification);
}
