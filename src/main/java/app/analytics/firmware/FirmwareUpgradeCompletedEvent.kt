/*
 * Reports a finished firmware upgrade by adding its outcome to the base event's parameters.
 */
package app.analytics.firmware

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device
import com.brarera.iqossdk.connection.ConnectionType

class FirmwareUpgradeCompletedEvent(device: Device, val isSuccess: Boolean, val connectionType: ConnectionType, private val firmwareVersion: String?, val errorMessage: String?) : BaseAmplitudeEvent(device) {

    override val eventName = "Firmware Upgrade Completed"

    /**
     * Rebuilt on every read; a null base map yields null, not an empty map.
     */
    override val parameters: Map<String, Any?>? get() = super.parameters?.toMutableMap()?.also { params ->
        params["connection_type"] = connectionType
        params["success"] = isSuccess
        // Left out when null, unlike fw_version, which is stored even as null.
        errorMessage?.let { params["error_message"] = it }
        params["fw_version"] = firmwareVersion
    }

}
