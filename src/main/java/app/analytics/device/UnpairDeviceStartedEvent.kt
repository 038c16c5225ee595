/*
 * Reports the start of unpairing a charger, adding a fixed BLE connection type to a copy of the
 * base event's parameters, while null base parameters stay null.
 */
package app.analytics.device

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqossdk.connection.ConnectionType

class UnpairDeviceStartedEvent(chargerDevice: ChargerDevice)
    : BaseAmplitudeEvent(chargerDevice) {

    override val eventName = "Unpair Device Started"

    override val parameters: MutableMap<String, Any?>? get() {
        return super.parameters?.toMutableMap()?.apply {
            put("connection_type", ConnectionType.BLE_DEVICE_CONNECTION)
        }
    }
}
