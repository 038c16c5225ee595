/*
 * Base BooleanResultCallback for pushing one setting to a device, funnelling cancellation and
 * errors into a single overridable onFailure. Errors also trigger a device-busy notification when
 * the exception message says so. When a device is known, they additionally write a debug log with
 * its serial number.
 */
package com.obdefen.support.webservices

import com.brarera.iqos.helpers.Logger.MessageLogger
import com.brarera.iqos.reader.storage.wrapper.Device
import com.brarera.iqos.service.NotificationHelper
import com.brarera.iqossdk.sdk.IqosCommandFailException
import app.device.callback.BooleanResultCallback
import java.util.Locale
import app.transport.bus.BusTransport

abstract class AbstractSettingUpdateCallback(
    private val settingName: String?,
    private val settingWrapper: Device?
) : BooleanResultCallback {

    /**
     * Called when the device refused or could not apply the setting (cancelled, false result, or
     * error). By default nothing happens.
     */
    open fun onFailure() {
    }

    override fun onSuccess() {
    }

    // A false result reaches here through BooleanResultCallback.onBoolean.
    override fun onCancelled() {
        onFailure()
    }

    /**
     * onFailure runs first through onCancelled, so subclass failure handling happens before the
     * busy notification and the log.
     */
    override fun onError(ex: IqosCommandFailException) {
        onCancelled()
        handleBusyDevice(ex, settingWrapper)
        settingWrapper?.let {
            MessageLogger.WorkManagerLogger.debug(
                    "Fail to update setting:$settingName message:${ex.message} isHolder:${it.devicePlatform?.isCharger}",
                    it.serialNumber,
                    BusTransport.ChannelType.IOT
            )
        }
    }

    private fun handleBusyDevice(
        ex: IqosCommandFailException,
        settingWrapper: Device?
    ) {
        ex.message?.let {
            // Lowercasing makes the match case-insensitive, so a message such as Device Is Busy
            // also triggers the notification.
            if (it.lowercase(Locale.getDefault()).contains("device is busy")){
                NotificationHelper.getInstance().showDeviceBusyNotification(settingWrapper)
            }
        }
    }
}
