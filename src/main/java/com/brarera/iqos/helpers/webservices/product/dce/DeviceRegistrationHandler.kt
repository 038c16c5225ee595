/*
 * Finishes a device registration reply and records the outcome on the device, in the matching
 * store and on the app's Rx bus. onResponse always ends in a failure, with a reason chosen from
 * the body. onErrorResponse marks the device REGISTERED, and onException resets it to
 * UNREGISTERED. The optional charger is set when a holder is registered for its charger, so that
 * success can save the holder through the charger.
 */
package com.brarera.iqos.helpers.webservices.product.dce

import com.brarera.iqos.helpers.Logger.MessageLogger
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage
import com.brarera.iqos.reader.storage.helpers.HolderDeviceStore
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.reader.storage.wrapper.Device
import com.brarera.iqos.reader.storage.wrapper.HolderDevice
import events.AnalyticsEvent
import events.EventType
import app.ui.flow.ChargerStatusPair
import app.transport.bus.BusTransport
import app.analytics.AnalyticsTracker

open class DeviceRegistrationHandler(
        private val registeringDevice: Device,
        private var chargerDevice: ChargerDevice? = null
) : BaseCallback() {

    constructor(chargerDevice: ChargerDevice) : this(chargerDevice, null)

    override fun onResponse(response: String?, responseCode: Int) {
        // Checked in order, so a body containing both DEVICE_ALREADY_OWNED and INVALID_CODENTIFYID
        // reports the first. The throttling reason needs code 429 and the text together, and a
        // null body or anything else falls through to EXTERNAL_SYSTEM_UNAVAILABLE.
        when {
            response?.contains("DEVICE_ALREADY_OWNED") == true -> {
                handleRegistrationFailure("DEVICE_ALREADY_OWNED", responseCode)
            }
            response?.contains("INVALID_CODENTIFYID") == true -> {
                handleRegistrationFailure("INVALID_CODENTIFYID", responseCode)
            }
            responseCode == 429 && response?.contains("Too Many Requests") == true -> {
                handleRegistrationFailure("MANY_REGISTER_DEVICE_REQUEST", responseCode)
            }
            else -> {
                handleRegistrationFailure("EXTERNAL_SYSTEM_UNAVAILABLE", responseCode)
            }
        }
        super.onResponse(response, responseCode)
    }

    private fun handleRegistrationFailure(statusMessage: String, code: Int) {
        AnalyticsTracker.getInstance().trackEvent(AnalyticsEvent(EventType.DEVICE_REGISTRATION_DENIED))

        MessageLogger.WorkManagerLogger.error(
                "End registration process. Device(serial:${registeringDevice.serialNumber}\\${registeringDevice.codeIdentify})  registration is failed; statusMessage: $statusMessage code: $code",
                registeringDevice.serialNumber, BusTransport.ChannelType.INTERNAL)

        // The reason is kept on the device along with the FAILED status. A device that is neither
        // a charger nor a holder changes in memory but is not written to any store.
        registeringDevice.status = Device.DeviceStatus.FAILED
        registeringDevice.registrationFailureReason = statusMessage

        when (registeringDevice) {
            is ChargerDevice -> ChargerDeviceStorage.getInstance().setStatus(registeringDevice)
            is HolderDevice -> HolderDeviceStore.getInstance().updateStatus(registeringDevice)
        }

        // Posts REGISTERING as the paired status, whereas the success path posts the status the
        // device held before the change.
        IQOSApplication.getInstance().rxBus.post(ChargerStatusPair(registeringDevice, Device.DeviceStatus.REGISTERING))
    }

    override fun onErrorResponse(response: String?, responseCode: Int) {
        super.onErrorResponse(response, responseCode)
        // Captured before it is overwritten, so that the bus event carries the previous status
        // instead of REGISTERED.
        val status = registeringDevice.status
        registeringDevice.status = Device.DeviceStatus.REGISTERED
        MessageLogger.WorkManagerLogger.debug("End registration process. Device(" + registeringDevice.serialNumber + "\\" + registeringDevice.codeIdentify + ")" + " is successfully registered.", registeringDevice.serialNumber, BusTransport.ChannelType.INTERNAL)

        when (registeringDevice) {
            is ChargerDevice -> ChargerDeviceStorage.getInstance().setStatus(registeringDevice)
            else -> {
                // Any device that is not a charger is cast to HolderDevice here. With a charger
                // attached, the holder is set on it and saved through the charger store; otherwise
                // only the holder store is updated.
                val chargerDevice = chargerDevice
                if (chargerDevice != null) {
                    chargerDevice.holderDevice = registeringDevice as HolderDevice
                    ChargerDeviceStorage.getInstance().setHolderDevice(chargerDevice)
                } else {
                    HolderDeviceStore.getInstance().updateStatus(registeringDevice as HolderDevice)
                }
            }
        }
        IQOSApplication.getInstance().rxBus.post(ChargerStatusPair(registeringDevice, status))
    }

    override fun onException(exception: Exception?) {
        super.onException(exception)
        // No bus event is posted on this path, unlike the two reply paths.
        registeringDevice.status = Device.DeviceStatus.UNREGISTERED
        when (registeringDevice) {
            is ChargerDevice -> ChargerDeviceStorage.getInstance().setStatus(registeringDevice)
            else -> HolderDeviceStore.getInstance().updateStatus(registeringDevice as HolderDevice)
        }
    }
}
