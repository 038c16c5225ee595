/*
 * Analytics event for viewing the quick start guide screen; the device goes to BaseAmplitudeEvent.
 */
package app.analytics.screens

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class QuickStartGuide(device: Device) : BaseAmplitudeEvent(device) {
    override val eventName = "Quick Start Guide Screen Viewed"
}
