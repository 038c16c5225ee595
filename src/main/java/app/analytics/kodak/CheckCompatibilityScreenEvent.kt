/*
 * Analytics event for the Kodak check-compatibility screen: it has a fixed event name and keeps
 * the base event's parameters unchanged.
 */
package app.analytics.kodak

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class CheckCompatibilityScreenEvent(device: Device) : BaseAmplitudeEvent(device){
    override val eventName: String
        get() = "Kodak Check Compatibility Screen"
}
