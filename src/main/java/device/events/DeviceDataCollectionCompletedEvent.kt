/*
 * Reports that device data collection ended, adding its success flag and connection type to the
 * base event parameters.
 */
package device.events

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device
import com.brarera.iqossdk.connection.ConnectionType

class DeviceDataCollectionCompletedEvent(device: Device, val successful: Boolean, private val connectionType: ConnectionType) : BaseAmplitudeEvent(device) {
    /**
     * Works on a copy of the base map; when the base gives null, the result is null too.
     */
    override val parameters: Map<String, Any?>?
        get() = super.parameters?.toMutableMap()?.also {
            it["data_sync_completed"] = successful
            it["connection_type"] = connectionType }

    override val eventName: String
        get() = "Device Data Collection Completed"
}
