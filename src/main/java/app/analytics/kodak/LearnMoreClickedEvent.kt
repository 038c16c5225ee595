/*
 * Analytics event for a Kodak Learn More click, tagged with a source parameter.
 */
package app.analytics.kodak

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class LearnMoreClickedEvent(device: Device) : BaseAmplitudeEvent(device) {
    override val eventName: String
        get() = "Kodak Learn More Clicked"

    /**
     * Copies the base parameters before adding source. If the base returns null, no source is
     * sent.
     */
    override val parameters: Map<String, Any?>? get() {
        return super.parameters?.toMutableMap()?.apply {
            this["source"] = "Learn More"
        }
    }

}
