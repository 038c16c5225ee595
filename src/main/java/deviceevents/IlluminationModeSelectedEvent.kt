/*
 * Analytics event for an illumination mode choice on a charger device, adding the chosen value to
 * the base parameters.
 */
package deviceevents

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice

class IlluminationModeSelectedEvent(
    device: ChargerDevice,
    private val settingsValue: String
) : BaseAmplitudeEvent(device) {
    override val eventName: String = "Illumination Mode Selected"
    override val parameters: Map<String, Any?>?
        get() =
            super.parameters?.toMutableMap()?.apply {
                // The field is named settingsValue, but the key is the singular setting_value that
                // the sibling events also use.
                put("setting_value", settingsValue)
            }
}
