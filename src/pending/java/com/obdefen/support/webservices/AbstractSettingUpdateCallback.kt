package com.obdefen.support.webservices

import com.brarera.iqos.helpers.Logger.MessageLogger
import com.brarera.iqos.reader.storage.wrapper.Device
import com.brarera.iqos.service.NotificationHelper
import com.brarera.iqossdk.sdk.IqosCommandFailException
import app.device.callback.BooleanResultCallback
import java.util.Locale
import app.transport.bus.BusTransport

/**
 * Shared failure handling for device setting updates.
 */
abstract class AbstractSettingUpdateCallback(
    private val settingName: String?,
    private val settingWrapper: Device?
) : BooleanResultCallback {

    /**
     * Called when the device refused or could not apply the setting (cancelled, false result, or
     * error). Subclasses override this or onCancelled; by default nothing happens.
     */
    open fun onFailure() {}

    /** The setting was written. By default nothing more happens. */
    override fun onSuccess() {}

    /** A cancelled write counts as a failure. */
    override fun onCancelled() {
        onFailure()
    }

    /** A boolean result: true is success, false a failure. */
    override fun onBoolean(value: Boolean) {
        if (value) onSuccess() else onFailure()
    }

    /** Any result object means the write went through. */
    override fun onSuccess(result: Any) {
        onSuccess()
    }

    override fun onError(ex: IqosCommandFailException) {
        // Cancels first, then may show the busy notice; logging only happens when a device is
        // known.
        onCancelled()
        handleBusyDevice(ex, settingWrapper)
        settingWrapper?.let {
            MessageLogger.WorkManagerLogger.sendNotification(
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
            // A case-insensitive substring match on the failure message; a null message never
            // triggers the notice.
            if (it.lowercase(Locale.getDefault()).contains("device is busy")){
                NotificationHelper.getInstance().showDeviceBusyNotification(settingWrapper)
            }
        }
    }
}
