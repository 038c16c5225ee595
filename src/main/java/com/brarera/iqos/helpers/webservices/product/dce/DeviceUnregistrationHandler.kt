/*
 * Completes an unregistration and cleans up local state according to the device type, keeping the
 * progress popup and the Rx bus in step. For a charger whose holder is still REGISTERED, a second
 * request unregisters the holder first, and the charger cleanup runs after that request answers
 * either way. A pending charger is deleted from its stores, and a holder only has its status
 * saved. Listeners are told through an UNREGISTERING status event.
 */
package com.brarera.iqos.helpers.webservices.product.dce

import androidx.fragment.app.FragmentActivity
import com.brarera.iqos.helpers.Logger.MessageLogger
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment
import com.brarera.iqos.helpers.usermanager.UserSettings
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback
import com.brarera.iqos.main.analytics.firebase.events.DeviceRegistrationEvent
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceDaoHelper
import com.brarera.iqos.reader.storage.helpers.HolderDeviceStore
import com.brarera.iqos.reader.storage.helpers.PendingChargerStore
import com.brarera.iqos.reader.storage.helpers.pelmelin.JalneNorErrorsDao
import com.brarera.iqos.reader.storage.helpers.usage.DeviceUsageRepository
import com.brarera.iqos.reader.storage.objects.device.ChargerDeviceRealm
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.reader.storage.wrapper.Device
import com.brarera.iqos.reader.storage.wrapper.HolderDevice
import com.brarera.iqos.reader.storage.wrapper.PendingChargerDevice
import app.ui.flow.ChargerStatusPair
import app.input.PopupCallback
import app.transport.bus.BusTransport
import app.analytics.AnalyticsTracker

/**
 * Finishes an unregistration request. A successful reply (onErrorResponse) means the device was
 * unregistered. An error reply means it failed, unless the body contains INVALID_DEVICE_STATUS.
 */
open class DeviceUnregistrationHandler(
    val iqosDevice: Device,
    popupFragment: ProgressPopupFragment?,
    popupCloseCallback: PopupCallback?,
    popupHostActivity: FragmentActivity
) : PopupErrorCallback(popupFragment, popupCloseCallback, popupHostActivity) {

    override fun onErrorResponse(response: String?, responseCode: Int) {
        super.onErrorResponse(response, responseCode)
        // Set before branching, so the device already reads UNREGISTERED when its branch posts the
        // bus event.
        iqosDevice.status = Device.DeviceStatus.UNREGISTERED
        MessageLogger.WorkManagerLogger.debug(
            "The un-registration request was successfully sent for " + "codentify\\serial: " +
                    iqosDevice.codeIdentify + "\\" + iqosDevice.serialNumber,
            iqosDevice.serialNumber,
            BusTransport.ChannelType.INTERNAL
        )
        when (iqosDevice) {
            is ChargerDevice -> {
                val holderDevice = iqosDevice.holderDevice
                // Only a holder still marked REGISTERED gets its own request. With no holder, or
                // with one in any other status, the charger cleanup runs at once.
                if (holderDevice != null && holderDevice.status == Device.DeviceStatus.REGISTERED) {
                    CodentifyProductRequest(holderDevice.codeIdentify,
                        object : BaseCallback() {
                            override fun onResponse(response: String, responseCode: Int) {
                                super.onResponse(response, responseCode)
                                // An error reply means the holder unregistration failed.
                                iqosDevice.holderDevice.status = Device.DeviceStatus.FAILED
                                // Both reply paths save the holder and then run the charger
                                // cleanup, so a failed holder unregistration does not stop the
                                // charger from being removed.
                                HolderDeviceStore.getInstance().updateStatus(holderDevice)
                                onChargerUnregistered(iqosDevice)
                            }

                            override fun onErrorResponse(response: String, responseCode: Int) {
                                super.onErrorResponse(response, responseCode)
                                iqosDevice.holderDevice.status = Device.DeviceStatus.UNREGISTERED
                                HolderDeviceStore.getInstance().updateStatus(holderDevice)
                                MessageLogger.WorkManagerLogger.debug(
                                    "The un-registration request was successfully sent for " + "codentify\\serial: " +
                                            holderDevice.codeIdentify + "\\" + holderDevice.serialNumber,
                                    holderDevice.serialNumber,
                                    BusTransport.ChannelType.INTERNAL
                                )
                                onChargerUnregistered(iqosDevice)
                            }
                        }).execute()
                } else {
                    onChargerUnregistered(iqosDevice)
                }
            }
            is PendingChargerDevice -> {
                // A pending charger needs no further request. Its record and usage data are
                // removed by serial, then the popup closes and the event is posted.
                PendingChargerStore.getInstance().deleteBySerialNumber(iqosDevice.serialNumber)
                DeviceUsageRepository.getInstance().removeBySerialNumber(iqosDevice.serialNumber)
                dismissPopupOnUi()
                notifyUnregistering(iqosDevice)
            }
            is HolderDevice -> {
                iqosDevice.status = Device.DeviceStatus.UNREGISTERED
                // The holder's status is saved to the holder store before the event is posted.
                HolderDeviceStore.getInstance().updateStatus(iqosDevice)
                notifyUnregistering(iqosDevice)
            }
        }
    }

    override fun onResponse(response: String?, responseCode: Int) {
        // A body carrying INVALID_DEVICE_STATUS is handled exactly like a successful
        // unregistration, and super.onResponse is skipped on that path.
        if (response?.contains("INVALID_DEVICE_STATUS") == true) {
            onErrorResponse(response, responseCode)
        } else {
            super.onResponse(response, responseCode)
            // Any other error marks the device FAILED in memory and posts the event; no store is
            // updated.
            iqosDevice.status = Device.DeviceStatus.FAILED
            notifyUnregistering(iqosDevice)
        }
    }

    private fun onChargerUnregistered(chargerDevice: ChargerDevice) {
        // The steps run in this order: record when the unregistration was sent, post the event,
        // and track analytics. Then the stored device, its Realm record, the label, the cloud size
        // setting and the stored errors for the charger serial are handled, and the popup closes
        // only after all of them. The label is written as MAX and the cloud size setting as an
        // empty string.
        UserSettings.getInstance().setUnregistrationSentTimestamp(iqosDevice, System.currentTimeMillis())
        notifyUnregistering(iqosDevice)
        AnalyticsTracker.getInstance().trackEvent(DeviceRegistrationEvent(iqosDevice))
        DeviceSupportRules.removeStoredDevice(chargerDevice)
        ChargerDeviceDaoHelper.removeCharger(ChargerDeviceRealm(chargerDevice))
        DeviceSupportRules.saveDeviceLabel(chargerDevice, "MAX")
        UserSettings.getInstance().setCloudSizeSettings(chargerDevice, "")
        JalneNorErrorsDao.deleteByChargerSerial(chargerDevice.serialNumber)
        dismissPopupOnUi()
    }

    /**
     * The paired status is always UNREGISTERING, whatever status the device now holds, so FAILED
     * and UNREGISTERED outcomes produce the same kind of event.
     */
    private fun notifyUnregistering(device: Device) {
        IQOSApplication.getInstance().rxBus.post(
            ChargerStatusPair(
                device,
                Device.DeviceStatus.UNREGISTERING
            )
        )
    }
}
