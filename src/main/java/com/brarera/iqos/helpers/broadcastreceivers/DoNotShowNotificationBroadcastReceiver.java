/*
 * Handles a tap on a notification's "do not show" option by turning that kind of notification off,
 * then cancelling the notification. The intent's original action picks which flag is cleared and
 * the serial number picks the device; each handled case stores the per-device flag through
 * ChargerDeviceStorage, broadcasts a device update through AppPreferences, then disables the
 * matching UserSettings switch.
 */
package com.brarera.iqos.helpers.broadcastreceivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.service.NotificationHelper;

public class DoNotShowNotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String initialAction = intent.getStringExtra("EXTRA_INITIAL_ACTION");
        String deviceSerialNumber = intent.getStringExtra("deviceSerialNumber");

        // The device object holds only the serial number plus the one flag set below; nothing else
        // about the device is read here.
        ChargerDevice device = new ChargerDevice();
        device.setDeviceSerialNumber(deviceSerialNumber);

        // If either extra is missing, no setting changes and the notification is left in place.
        if ((initialAction != null) && (deviceSerialNumber != null)) {
            switch (initialAction) {
                case "ACTION_HOLDER_CHARGED":
                    device.setNotifyHolderCharged(false);
                    ChargerDeviceStorage.getInstance().setNotifyHolderCharged(device);
                    AppPreferences.getInstance().sendDeviceUpdateBroadcast();
                    UserSettings.getInstance().setHolderChargedNotificationEnabled(false);
                    break;

                // Both timeout actions share one handling that clears the not-charging flag.
                case "ACTION_HOLDER_CHARGING_TIMEOUT":
                case "ACTION_HOLDER_EJECTED_TIMEOUT":
                    device.setNotifyHolderNotCharging(false);
                    ChargerDeviceStorage.getInstance().setNotifyHolderNotCharging(device);
                    AppPreferences.getInstance().sendDeviceUpdateBroadcast();
                    UserSettings.getInstance().setHolderChargingProblemNotificationEnabled(false);
                    break;

                default:
                    break;
            }

            // remove the clicked notification
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // Cancels by tag NotificationHelper.TAG with id 0, so it removes only a
                // notification posted with that tag and id.
                notificationManager.cancel(NotificationHelper.TAG, 0);
            }
        }
    }
}
