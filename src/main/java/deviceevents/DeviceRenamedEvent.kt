package deviceevents

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice

/**
 * Only the base device parameters are sent with this event.
 */
class DeviceRenamedEvent(chargerDevice: ChargerDevice) : BaseAmplitudeEvent(chargerDevice) {
    override val eventName: String = "Device Renamed"
}
