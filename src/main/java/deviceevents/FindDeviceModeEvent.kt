/*
 * Adds the chosen find-device mode as setting_value to a copy of the base device parameters.
 */
package deviceevents

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class FindDeviceModeEvent(device: Device, private val mode: String) : BaseAmplitudeEvent(device) {
    override val eventName = "Find Device Mode Selected"

    override val parameters: Map<String, Any?>?
        get() = super.parameters?.toMutableMap()?.apply {
            // With a null base map the result is null and the mode is dropped.
            put("setting_value", mode)
        }
}
