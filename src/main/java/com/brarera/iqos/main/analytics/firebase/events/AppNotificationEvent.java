/*
 * Describes the appNotification analytics event raised when the app shows a notification. The
 * nested NotificationType enum fixes a category string (Battery, Pairing or Bluetooth) and a
 * message for each notification. getParameters copies both into a new Bundle, and
 * AppNotificationClickEvent reuses the same enum so that shown and clicked events carry matching
 * values.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.reader.storage.wrapper.Device.DevicePlatform;

public class AppNotificationEvent implements AnalyticsEvent {
    /**
     * Each constant pairs a category with the text reported as notificationMessage. Several
     * constants share one category, so the message is what tells them apart in the data.
     */
    public enum NotificationType {
        LOW_BATTERY("Battery", "Low battery"),
        BATTERY_CHARGED("Battery", "Battery charged"),
        MULTIPLY_DEVICE_FOUND("Pairing", "Application found multiple IQOS devices in pairing mode near you." +
                "Please make sure you have one IQOS device near you and try again\n"),
        PAIRING_FAILED("Pairing", "Pairing failed! Please try again or contact us to resolve your issue"),
        DEVICE_NOT_FOUNDED("Pairing", "Application can not find any iQOS device near you. Please try again"),
        BLUETOOTH_UNAVAILABLE("Bluetooth", "BLUETOOTH_UNAVAILABLE.Please turn on Bluetooth to use all app functions"),
        INTERNET_CONNECTION_LOST("Bluetooth", "INTERNET_CONNECTION_LOST"),
        ENABLE_LOCATION_SERVICE("Bluetooth", "Location services are needed to scan the devices,please enable it");

        String notificationType;
        String notificationMessage;

        NotificationType(final String notificationType, final String notificationMessage) {
            this.notificationType = notificationType;
            this.notificationMessage = notificationMessage;
        }

        public String getNotificationMessage() {
            return notificationMessage;
        }

        public String getNotificationType() {
            return notificationType;
        }
    }

    /**
     * Dereferenced in getParameters, so a null passed to the constructor fails there with a
     * NullPointerException rather than at construction.
     */
    private final NotificationType notification;

    public AppNotificationEvent(NotificationType notification) {
        this.notification = notification;
    }

    @Override
    public String getPlatformName(final DevicePlatform platform) {
        return EventPlatforms.resolvePlatformName(this, platform);
    }

    @Override
    public String getName() {
        return "appNotification";
    }

    @Override
    public Bundle getParameters() {
        Bundle bundle = new Bundle();

        bundle.putString("notificationType", notification.getNotificationType());
        bundle.putString("notificationMessage", notification.getNotificationMessage());
        return bundle;
    }
}
