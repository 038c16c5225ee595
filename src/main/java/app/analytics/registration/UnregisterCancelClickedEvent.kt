/*
 * Records a tap on cancel during device unregistering, and it adds nothing beyond the base event's
 * parameters.
 */
package app.analytics.registration

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class UnregisterCancelClickedEvent(chargerDevice: Device) : BaseAmplitudeEvent(chargerDevice) {
    override val eventName = "Unregister device Cancel Clicked"
}
