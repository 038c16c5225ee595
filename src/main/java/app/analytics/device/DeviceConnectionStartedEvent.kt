/*
 * Describes the start of a device connection attempt as an analytics event.
 */
package app.analytics.device

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device
import com.brarera.iqossdk.connection.ConnectionType

class DeviceConnectionStartedEvent(device: Device, private val connectionType: ConnectionType) : BaseAmplitudeEvent(device) {
    override val eventName = "Device Connection Started"

    override val parameters: MutableMap<String, Any> get() {
        // Builds a fresh map instead of copying the base parameters, so only the device and the
        // connection type are sent.
        return hashMapOf<String, Any>().apply {
            put("device", device)
            put("connection_type", connectionType)
        }
    }
}
