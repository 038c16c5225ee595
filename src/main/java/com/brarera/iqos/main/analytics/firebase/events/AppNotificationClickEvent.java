/*
 * Records a tap on an in-app notification as the appNotificationClick analytics event. It sends
 * the same type and message pair from AppNotificationEvent.NotificationType that
 * AppNotificationEvent sends when the notification is shown.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.reader.storage.wrapper.Device.DevicePlatform;

public class AppNotificationClickEvent implements AnalyticsEvent {
    private final AppNotificationEvent.NotificationType notification;

    public AppNotificationClickEvent(AppNotificationEvent.NotificationType notification) {
        this.notification = notification;
    }

    @Override
    public String getPlatformName(final DevicePlatform platform) {
        return EventPlatforms.resolvePlatformName(this, platform);
    }

    @Override
    public String getName() {
        return "appNotificationClick";
    }

    @Override
    public Bundle getParameters() {
        // A new Bundle is built on each call, so a caller may change the result without affecting
        // later calls.
        Bundle bundle = new Bundle();
        bundle.putString("notificationType", notification.getNotificationType());
        bundle.putString("notificationMessage", notification.getNotificationMessage());
        return bundle;
    }
}
