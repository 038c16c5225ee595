/*
 * Analytics event for the start of a device reset, recording the connection type that was used.
 */
package deviceevents

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device
import com.brarera.iqossdk.connection.ConnectionType

class ResetDeviceStartedEvent (
    device: Device,
    private val connectionType: ConnectionType
) : BaseAmplitudeEvent(device) {
    override val eventName: String = "Reset Device Started"

    override val parameters: Map<String, Any?>?
        get() = super.parameters?.toMutableMap()?.apply {
            put("connection_type", connectionType)
        }
}
