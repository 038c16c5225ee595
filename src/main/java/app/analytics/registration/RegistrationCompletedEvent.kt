/*
 * Reports a registration outcome, adding the success flag and, only when one is given, the error
 * code to a copy of the base event's parameters.
 */
package app.analytics.registration

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class RegistrationCompletedEvent(device: Device, val success: Boolean, val errorCode: String?) : BaseAmplitudeEvent(device) {

    override val eventName = "Registration Completed"

    override val parameters: MutableMap<String, Any?>? get() {
        return super.parameters?.toMutableMap()?.apply {
            put("success", success)
            errorCode?.let {
                put("error_code", it)
            }
        }
    }
}
