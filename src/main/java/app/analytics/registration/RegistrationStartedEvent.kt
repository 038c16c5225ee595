/*
 * Marks the start of a device registration, sending only the base event's parameters under its own
 * name.
 */
package app.analytics.registration

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class RegistrationStartedEvent(device: Device) : BaseAmplitudeEvent(device) {
    override val eventName = "Registration Started"
}
