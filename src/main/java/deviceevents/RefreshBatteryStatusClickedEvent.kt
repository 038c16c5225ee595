/*
 * Analytics event for a tap on refresh battery status, adding no parameters beyond the base
 * event's.
 */
package deviceevents

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

/**
 * The parameter is named chargerDevice, but it accepts any Device.
 */
class RefreshBatteryStatusClickedEvent(chargerDevice: Device) : BaseAmplitudeEvent(chargerDevice) {
    override val eventName: String = "Refresh Battery Status Clicked"
}
