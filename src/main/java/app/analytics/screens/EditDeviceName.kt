/*
 * Analytics event for viewing the edit-device-name screen; the device is handed to
 * BaseAmplitudeEvent.
 */
package app.analytics.screens

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class EditDeviceName(device: Device) : BaseAmplitudeEvent(device) {
    override val eventName = "Edit Device Name Screen Viewed"
}
