/*
 * Holds the shown notification and the optional next one, both set by showUpdateDialog. That call
 * must come before hideProgress, because notification is lateinit. hideProgress dismisses and
 * stores the current notification, and showProgress navigates to the next notification's screen.
 * onUpdateConfirmed sends the user to the device list for the observed charger.
 */
package com.brarera.iqos.main.fragments.notification_inbox.kodak_update

import android.os.Bundle
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.main.fragments.firmware_update.FirmwareUpdateView
import com.brarera.iqos.reader.helpers.AppPreferences
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage
import com.brarera.iqos.reader.storage.helpers.notification.RealmNotificationStore
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.reader.storage.wrapper.Device
import com.brarera.iqos.reader.storage.wrapper.notification.NotificationWrapper
import com.brarera.iqos.viewpresenter.BasePresenter

class KodakUpdatePresenterImpl constructor(view: KodakUpdateView?) : BasePresenter<KodakUpdateView>(view), KodakUpdateContract {

    private lateinit var notification: NotificationWrapper
    private var nextNotification: NotificationWrapper? = null

    override fun hideProgress() {
        // The flag is set on the wrapper before it is passed to the store, so the store receives
        // the dismissed state.
        notification.isDismissed = true
        RealmNotificationStore.getInstance().updateDismissedNotification(notification)
        pressBack()
    }

    override fun showProgress() {
        val arguments = Bundle()

        // Both values are null when there is no next notification, and they are stored in the
        // bundle as given.
        arguments.putSerializable("device", nextNotification?.device)
        arguments.putSerializable("KEY_NOTIFICATION_ITEM", nextNotification)
        navigateToFragment("NOTIFICATION_NBW2", null, arguments)
    }

    override fun showUpdateDialog(notification: NotificationWrapper, nextNotification: NotificationWrapper?) {
        this.notification = notification
        this.nextNotification = nextNotification

        val usConfig = ConfigManager.getInstance().getAssetCatalog()

        // usConfig is null-checked, so a missing asset catalog passes null items.
        presenter.showSummary(notification.headline, usConfig?.items)
        presenter.showKodakUpdate(nextNotification)
    }

    /**
     * Runs only when observeDeviceInfo yields a device, which must be a ChargerDevice for the
     * cast. The charger's serial records Inbox as the firmware invitation source. If a stored copy
     * of that charger is active, KEY_SHOULD_OPEN_SETTINGS is added to the deferred DEVICE_LIST
     * navigation, which also clears the stack.
     */
    override fun onUpdateConfirmed() {
        (observeDeviceInfo().orElse(null) as Device?)?.let {
            (it as ChargerDevice).let {
                val device = it
                val args = Bundle()
                args.putSerializable("device", device)
                args.putBoolean("CLEAR_STACK", true)
                AppPreferences.getInstance().setFwInvitationSource(device.serialNumber, FirmwareUpdateView.InvocationSource.Inbox)
                val chargerDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(device.serialNumber)
                if (chargerDevice != null && chargerDevice.isActive) {
                    args.putBoolean("KEY_SHOULD_OPEN_SETTINGS", true)
                }
                navigateDeferred("DEVICE_LIST", args)
            }
        }
    }
}
