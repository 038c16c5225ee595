/*
 * Analytics event for a smart gestures choice on a charger device, adding the chosen value to the
 * base parameters.
 */
package deviceevents

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice

class SmartGesturesSelectedEvent (
    chargerDevice: ChargerDevice,
    private val selectedValue: String
) : BaseAmplitudeEvent(device = chargerDevice) {
    override val eventName: String = "Smart Gestures Selected"
    override val parameters: Map<String, Any?>?
        get() =
            super.parameters?.toMutableMap()?.apply {
                put("setting_value", selectedValue)
            }
}
