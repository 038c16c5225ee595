/*
 * Analytics event for viewing the device-locked popup; the device is handed to BaseAmplitudeEvent.
 */
package app.analytics.popups

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class DeviceLockedPopup(device: Device) : BaseAmplitudeEvent(device) {
    override val eventName = "Device Locked Popup Viewed"
}
