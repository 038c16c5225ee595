/*
 * Records cancelling the unregister flow for a locked device, with only the base event's
 * parameters.
 */
package app.analytics.registration

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class UnregisterLockedCancelClickedEvent(chargerDevice: Device) : BaseAmplitudeEvent(chargerDevice) {
    override val eventName = "Unregister locked device cancel clicked"
}
