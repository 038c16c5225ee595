/*
 * Starts product registration for a charger, or for the holder attached to a charger, and routes
 * the replies. Each entry point first records two registration-start analytics events and a debug
 * log, then picks a path by market. DCE2 markets send a ConsumerProductsRequest whose callback
 * either finishes through a DeviceRegistrationHandler or follows up with a ProductsRequest for the
 * codentify. Other markets send one ConsumerProductsAsyncRequest, with the serial encrypted by the
 * stored user key.
 */
package com.brarera.iqos.helpers.webservices.product

import com.brarera.iqos.helpers.Logger.MessageLogger
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.usermanager.UserSettings
import com.brarera.iqos.helpers.webservices.product.dce.DeviceRegistrationHandler
import com.brarera.iqos.helpers.webservices.product.dce.ProductsRequest
import com.brarera.iqos.main.analytics.Analytics
import com.brarera.iqos.main.analytics.firebase.events.IotConnectionEvent
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.reader.storage.wrapper.Device
import app.transport.bus.BusTransport
import app.analytics.registration.RegistrationStartedEvent
import app.analytics.AnalyticsTracker

object ProductRegistrationHelper {

    /**
     * Registers the charger itself, using its own codentify and serial number.
     */
    fun register(device: ChargerDevice) {
        logRegistrationStart(device)
        if (ConfigManager.getInstance().isDce2Market) {
            registerViaDce(device)
        } else {
            ConsumerProductsAsyncRequest(
                    device.codeIdentify,
                    UserSettings.getInstance().encryptWithStoredKey(device.serialNumber),
                    DeviceRegistrationCallback(device)
            ).execute()
        }
    }

    /**
     * Registers the charger's holder. The codentify comes from the caller, while the serial, the
     * analytics subject and the callback target the holder; the charger is passed along so the
     * holder can be attached to it.
     */
    fun registerWithCodentify(codentifyId: String?, device: ChargerDevice) {
        logRegistrationStartWithCodentify(codentifyId, device)
        if (ConfigManager.getInstance().isDce2Market) {
            registerViaDceWithCodentify(codentifyId, device)
        } else {
            ConsumerProductsAsyncRequest(
                    codentifyId,
                    UserSettings.getInstance().encryptWithStoredKey(device.holderSerialNumber),
                    DeviceRegistrationCallback(device.holderDevice, device)
            ).execute()
        }
    }

    private fun logRegistrationStart(device: ChargerDevice) {
        AnalyticsTracker.getInstance().trackEvent(IotConnectionEvent(
                IotConnectionEvent.IotState.REGISTRATION,
                device
        ))
        Analytics.trackEvent(RegistrationStartedEvent(device))
        MessageLogger.WorkManagerLogger.debug("Start registration process for codentify\\serial:" + device.serialNumber + "\\" + device.codeIdentify, device.serialNumber, BusTransport.ChannelType.INTERNAL)
    }

    private fun logRegistrationStartWithCodentify(codentifyId: String?, device: ChargerDevice) {
        // The IoT event carries the charger serial and the holder serial separately instead of a
        // device object.
        AnalyticsTracker.getInstance().trackEvent(IotConnectionEvent(
                IotConnectionEvent.IotState.REGISTRATION,
                device.serialNumber,
                device.holderSerialNumber,
                null
        ))
        Analytics.trackEvent(RegistrationStartedEvent(device.holderDevice))
        MessageLogger.WorkManagerLogger.debug("Start registration process for codentify\\" + "serial:" + device.holderSerialNumber + "\\" + codentifyId, device.holderSerialNumber, BusTransport.ChannelType.INTERNAL)
    }

    private fun registerViaDce(device: ChargerDevice) {
        val registrationHandler = DeviceRegistrationHandler(device)
        val callback = ProductRegistrationCallback(device, registrationHandler)
        ConsumerProductsRequest(callback).execute()
    }

    private fun registerViaDceWithCodentify(codentifyId: String?, device: ChargerDevice) {
        val registrationHandler = DeviceRegistrationHandler(device.holderDevice, device)
        val callback = CodentifyRegistrationCallback(device, registrationHandler, codentifyId)
        ConsumerProductsRequest(callback).execute()
    }

    class ProductRegistrationCallback(
            private val device: ChargerDevice,
            private val handler: DeviceRegistrationHandler
    ) : ProductRequestCallback() {

        /**
         * Forwarded to the handler, whose onResponse records the registration as failed, with a
         * reason taken from the body.
         */
        override fun onResponse(response: String, responseCode: Int) {
            super.onResponse(response, responseCode)
            handler.onResponse(response, responseCode)
        }

        override fun onErrorResponse(response: String, responseCode: Int) {
            super.onErrorResponse(response, responseCode)
            // The status is read from the stored copy looked up by serial, not from the passed-in
            // device. If that copy is REGISTERED, the handler's onErrorResponse finishes the flow
            // as a success. If the copy is missing or has any other status, a ProductsRequest for
            // the charger's codentify is sent with the same handler, and its replies decide the
            // outcome.
            val chargerDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(device.serialNumber)
            if (chargerDevice?.status == Device.DeviceStatus.REGISTERED) {
                handler.onErrorResponse(response, responseCode)
            } else {
                ProductsRequest(device.codeIdentify, handler).execute()
            }
        }
    }

    class CodentifyRegistrationCallback(
            private val device: ChargerDevice,
            private val handler: DeviceRegistrationHandler,
            private val codentifyId: String?
    ) : ProductRequestCallback() {

        override fun onResponse(response: String, responseCode: Int) {
            super.onResponse(response, responseCode)
            handler.onResponse(response, responseCode)
        }

        override fun onErrorResponse(response: String, responseCode: Int) {
            super.onErrorResponse(response, responseCode)
            // This makes the same decision as for chargers, but on the holder of the stored
            // charger. A missing charger or holder counts as not registered and sends a
            // ProductsRequest with the caller's codentify.
            val status = ChargerDeviceStorage.getInstance().getDeviceCopy(device.serialNumber)?.holderDevice?.status
            if (status == Device.DeviceStatus.REGISTERED) {
                handler.onErrorResponse(response, responseCode)
            } else {
                ProductsRequest(codentifyId, handler).execute()
            }
        }
    }
}
