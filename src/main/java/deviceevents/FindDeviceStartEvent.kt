/*
 * Reports that a find-device search began, sending only the device's base parameters.
 */
package deviceevents

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class FindDeviceStartEvent(device: Device) : BaseAmplitudeEvent(device) {
    override val eventName = "Find Device Started"
}
