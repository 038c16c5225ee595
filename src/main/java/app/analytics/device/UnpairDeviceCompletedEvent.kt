/*
 * Reports whether unpairing a charger finished, adding success and a fixed BLE connection type to
 * the base event's parameters.
 */
package app.analytics.device

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqossdk.connection.ConnectionType

class UnpairDeviceCompletedEvent(chargerDevice: ChargerDevice, private val success: Boolean)
    : BaseAmplitudeEvent(chargerDevice) {

    override val eventName = "Unpair Device Completed"

    override val parameters: MutableMap<String, Any?>? get() {
        // Works on a copy of the base map, and a null base map yields null.
        return super.parameters?.toMutableMap()?.apply {
            put("success", success)
            put("connection_type", ConnectionType.BLE_DEVICE_CONNECTION)
        }
    }
}
