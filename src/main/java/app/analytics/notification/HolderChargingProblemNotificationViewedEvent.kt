/*
 * Records a view of the holder charging problem notification, with no parameters beyond the base
 * event's.
 */
package app.analytics.notification

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class HolderChargingProblemNotificationViewedEvent(iqosDevice: Device) : BaseAmplitudeEvent(iqosDevice) {

    override val eventName = "Holder charging problem notification Viewed"
}
