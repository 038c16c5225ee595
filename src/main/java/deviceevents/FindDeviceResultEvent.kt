/*
 * Reports how a find-device attempt ended by adding the outcome to a copy of the base device
 * parameters.
 */
package deviceevents

import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent
import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class FindDeviceResultEvent(device: Device, private val success: Boolean, private val errorMessage: String?) :
    BaseAmplitudeEvent(device) {
    override val eventName = "Find Device Completed"

    /**
     * error_message is added only when there is one.
     */
    override val parameters: Map<String, Any?>?
        get() = super.parameters?.toMutableMap()?.apply {
            // The success flag is put even when false, so both outcomes carry it; a null base map
            // makes the whole result null.
            put(AmplitudeEvent.KEY_SUCCESS, success)
            errorMessage?.let { put(AmplitudeEvent.KEY_ERROR_MESSAGE, it) }
        }
}
