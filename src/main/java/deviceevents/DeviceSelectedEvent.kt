/*
 * Reports that a device was picked, sending only the base parameters built from it.
 */
package deviceevents

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class DeviceSelectedEvent(device: Device) : BaseAmplitudeEvent(device) {
    override val eventName = "Device Selected"
}
