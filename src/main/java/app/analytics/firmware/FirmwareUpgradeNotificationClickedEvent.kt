/*
 * Records a click on the firmware upgrade notification, adding no parameters beyond the base
 * event's.
 */
package app.analytics.firmware

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class FirmwareUpgradeNotificationClickedEvent(device: Device) : BaseAmplitudeEvent(device) {

    override val eventName = "Firmware Upgrade Notification Clicked"
}
