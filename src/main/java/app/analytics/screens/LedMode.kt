/*
 * Analytics event for viewing the LED mode screen; the device is handed to BaseAmplitudeEvent.
 */
package app.analytics.screens

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class LedMode(device: Device) : BaseAmplitudeEvent(device) {
    override val eventName = "LED Mode Screen Viewed"
}
