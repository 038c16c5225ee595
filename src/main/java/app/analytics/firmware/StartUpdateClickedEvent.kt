/*
 * Records a start update click, carrying only the base event's parameters for the given device.
 */
package app.analytics.firmware

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class StartUpdateClickedEvent(iqosDevice: Device) : BaseAmplitudeEvent(iqosDevice) {

    override val eventName = "Start update Clicked"
}
