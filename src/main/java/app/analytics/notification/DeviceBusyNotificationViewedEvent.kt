/*
 * Records a view of the device busy notification, adding no parameters to the base event's.
 */
package app.analytics.notification

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class DeviceBusyNotificationViewedEvent(iqosDevice: Device) : BaseAmplitudeEvent(iqosDevice) {

    override val eventName = "Device is busy notification Viewed"
}
