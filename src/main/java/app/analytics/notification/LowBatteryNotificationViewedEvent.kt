/*
 * Records a view of the low battery notification, adding no parameters to the base event's.
 */
package app.analytics.notification

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class LowBatteryNotificationViewedEvent(iqosDevice: Device) : BaseAmplitudeEvent(iqosDevice) {

    override val eventName = "Low battery notification Viewed"
}
