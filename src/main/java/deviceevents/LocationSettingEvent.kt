/*
 * Reports the find-device location setting being toggled, adding its new state as setting_value to
 * a copy of the base device parameters.
 */
package deviceevents

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class LocationSettingEvent(device: Device, private val enabled: Boolean) : BaseAmplitudeEvent(device) {
    override val eventName = "Find Device Location Setting Toggled"

    override val parameters: Map<String, Any?>?
        get() = super.parameters?.toMutableMap()?.apply {
            put("setting_value", enabled)
        }
}
