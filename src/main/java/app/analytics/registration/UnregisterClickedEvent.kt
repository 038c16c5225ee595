/*
 * Records a tap on the control to unregister the current device, using only the base parameters.
 */
package app.analytics.registration

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class UnregisterClickedEvent(chargerDevice: Device) : BaseAmplitudeEvent(chargerDevice) {
    override val eventName = "Unregister this device Clicked"
}
