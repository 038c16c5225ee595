/*
 * Analytics event for a Dalsaren session choice on a charger device, adding the choice under the
 * setting_type key.
 */
package deviceevents

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice

class DalsarenSessionSelectedEvent(
    chargerDevice: ChargerDevice,
    private val settingsType: String
) : BaseAmplitudeEvent(chargerDevice) {

    override val eventName: String = "Dalsaren Session Selected"
    override val parameters: Map<String, Any?>?
        get() = super.parameters?.toMutableMap()?.apply {
            put("setting_type", settingsType)
        }
}
