package app.analytics.device

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqossdk.connection.ConnectionType

class UnpairDeviceCompletedEvent(chargerDevice: ChargerDevice, private val success: Boolean)
    : BaseAmplitudeEvent(chargerDevice) {

    override fun getEventName() = "Unpair Device Completed"

    override fun getParameters(): MutableMap<String, Any>? {
        // A null base map stays null; otherwise a copy gains success and a fixed BLE connection
        // type.
        return super.getParameters()?.toMutableMap()?.apply {
            put("success", success)
            put("connection_type", ConnectionType.BLE_DEVICE_CONNECTION)
        }
    }
}
