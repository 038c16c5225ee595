/*
 * Analytics event for an auto-start choice, accepting any Device, that adds the chosen value to
 * the base parameters.
 */
package deviceevents

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class AutoStartSelectedEvent(
    device: Device,
    private val settingValue: String
) : BaseAmplitudeEvent(device) {
    override val eventName: String = "Auto-Start Selected"
    override val parameters: Map<String, Any?>?
        get() =
            super.parameters?.toMutableMap()?.apply {
                put("setting_value", settingValue)
            }
}
