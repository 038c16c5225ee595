/*
 * Analytics event "Neon Device Connected" for a charger device, overriding only the name and
 * keeping inherited parameters.
 */
package analytics.campaign_events

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice

class NeonDeviceConnectedEvent(chargerDevice: ChargerDevice) : BaseAmplitudeEvent(chargerDevice) {

    override val eventName: String get() {
        return "Neon Device Connected"
    }
}
