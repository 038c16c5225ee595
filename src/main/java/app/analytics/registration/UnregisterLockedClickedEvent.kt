/*
 * Records a tap to unregister a locked device, sending the base event's parameters unchanged.
 */
package app.analytics.registration

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class UnregisterLockedClickedEvent(chargerDevice: Device) : BaseAmplitudeEvent(chargerDevice) {
    override val eventName = "Unregister locked device clicked"
}
