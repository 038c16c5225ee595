/*
 * Analytics event for the end of a device reset, recording whether the reset succeeded and which
 * connection type was used.
 */
package deviceevents

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device
import com.brarera.iqossdk.connection.ConnectionType

class ResetDeviceCompletedEvent(
    device: Device,
    private val connectionType: ConnectionType,
    private val success: Boolean
) : BaseAmplitudeEvent(device) {
    override val eventName: String = "Reset Device Completed"

    override val parameters: Map<String, Any?>?
        get() = super.parameters?.toMutableMap()?.apply {
            put("success", success)
            put("connection_type", connectionType)
        }
}
