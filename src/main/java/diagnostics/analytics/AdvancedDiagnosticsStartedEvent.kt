/*
 * Defines an Amplitude event for a Device with a fixed event name and the inherited parameters.
 */
package diagnostics.analytics

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class AdvancedDiagnosticsStartedEvent(
        device: Device
) : BaseAmplitudeEvent(device) {

    override val eventName = "Advanced Diagnostics Started"
}
