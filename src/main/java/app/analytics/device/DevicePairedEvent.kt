/*
 * Describes a pairing attempt as an analytics event and implements the event interface directly,
 * so every parameter is assembled here on each read.
 */
package app.analytics.device

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqossdk.connection.ConnectionType

class DevicePairedEvent(val device: ChargerDevice?, val success: Boolean,
                        private val pairingModelType: String,
                        private val errorMessage: String?
) : AmplitudeEvent {

    override val eventName = "Device Paired"

    override val parameters get() = hashMapOf<String, Any>().apply {
                           device?.let { put("device", device) }
                           put("success", success)
                           // Without a paired device, the model type chosen for pairing is
                           // reported instead, passed through mapDeviceName.
                           if (device == null) {
                               put("iqos_product_model_type", mapDeviceName(pairingModelType))
                           }
                           errorMessage?.let { put("error_message", errorMessage) }
                           // Pairing is always reported as a BLE connection.
                           put("connection_type", ConnectionType.BLE_DEVICE_CONNECTION)
    }
}
