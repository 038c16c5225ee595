/*
 * Records a view of the lost connection notification for the device passed in, adding no
 * parameters.
 */
package app.analytics.notification

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class LostConnectionNotificationViewedEvent(chargerDevice: Device) : BaseAmplitudeEvent(chargerDevice) {

    override val eventName = "Lost connection notification Viewed"
}
