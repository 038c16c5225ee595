/*
 * Analytics event for finished auto-cleaning on a charger device, adding no parameters beyond the
 * base event's.
 */
package deviceevents

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice

class AutoCleaningCompletedEvent(chargerDevice: ChargerDevice) : BaseAmplitudeEvent(device = chargerDevice) {
    override val eventName: String = "Auto-Cleaning Completed"
}
