/*
 * Analytics event for viewing the vape cloud size screen; the device goes to BaseAmplitudeEvent.
 */
package app.analytics.screens

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class CloudSize(device: Device) : BaseAmplitudeEvent(device) {
    override val eventName = "Vape Cloud Size Screen Viewed"
}
