/*
 * Records a view of the holder not in charger notification, with no parameters beyond the base
 * event's.
 */
package app.analytics.notification

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class HolderNotInChargerNotificationViewedEvent(iqosDevice: Device) : BaseAmplitudeEvent(iqosDevice) {

    override val eventName = "Holder is not in charger notification Viewed"
}
