/*
 * Analytics event for turning vibration settings on or off on a charger device, reported as a text
 * setting value.
 */
package deviceevents

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice

class VibrationSettingsToggledEvent (
    device: ChargerDevice,
    private val enabled: Boolean
) : BaseAmplitudeEvent(device) {

    override val eventName: String = "Vibration Settings Toggled"

    override val parameters: Map<String, Any?>?
        get() = super.parameters?.toMutableMap()?.apply {
            // The Boolean becomes text: true gives "Custom" and false gives "Off".
            put("setting_value", if (enabled) "Custom" else "Off")
        }
}
