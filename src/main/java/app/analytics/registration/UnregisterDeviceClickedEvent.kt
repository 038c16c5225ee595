/*
 * Records a tap on the unregister device control, sending the base event's parameters unchanged.
 */
package app.analytics.registration

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class UnregisterDeviceClickedEvent(chargerDevice: Device) : BaseAmplitudeEvent(chargerDevice) {
    override val eventName = "Unregister device Clicked"
}
