/*
 * Describes a device connection result as an analytics event, adding success, connection type and
 * an optional error message to the base event's parameters.
 */
package app.analytics.device

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device
import com.brarera.iqossdk.connection.ConnectionType

class DeviceConnectedEvent(device: Device, val connectionType: ConnectionType, val success: Boolean, val errorMessage: String?) : BaseAmplitudeEvent(device) {

    override val eventName = "Device Connected"

    override val parameters: MutableMap<String, Any?>? get() {
        // The base map is copied before adding keys, and if the base map is null the result is
        // null and nothing is added.
        return super.parameters?.toMutableMap()?.apply {
            put("success", success)
            errorMessage?.let { put("error_message", it) }
            put("connection_type", connectionType)
        }
    }
}
