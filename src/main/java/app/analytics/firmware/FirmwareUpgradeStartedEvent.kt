/*
 * Reports a started firmware upgrade by adding its source, connection type and firmware version to
 * the base event's parameters.
 */
package app.analytics.firmware

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.main.fragments.firmware_update.FirmwareUpdateView.InvocationSource
import com.brarera.iqos.reader.storage.wrapper.Device
import com.brarera.iqossdk.connection.ConnectionType

class FirmwareUpgradeStartedEvent(device: Device, val source: InvocationSource, val connectionType: ConnectionType, private val firmwareVersion: String?) : BaseAmplitudeEvent(device) {

    override val eventName = "Firmware Upgrade Started"

    /**
     * Rebuilt on every read; a null base map yields null.
     */
    override val parameters: Map<String, Any?>? get() = super.parameters?.toMutableMap()?.also { params ->
        params["source"] = source.sourceName
        params["connection_type"] = connectionType
        params["fw_version"] = firmwareVersion
    }

}
