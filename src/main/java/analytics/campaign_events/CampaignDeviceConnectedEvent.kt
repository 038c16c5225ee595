/*
 * Analytics event "Campaign Device Connected" for a charger device, optionally tagged with a
 * campaign name.
 */
package analytics.campaign_events

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice

class CampaignDeviceConnectedEvent(
    chargerDevice: ChargerDevice,
    private val campaignName: String?
) : BaseAmplitudeEvent(chargerDevice) {

    override val eventName: String get() {
        return "Campaign Device Connected"
    }

    override val parameters: Map<String, Any?>? get() {
        // Copies the base parameters; a null base map stays null, and a null campaign name adds
        // nothing.
        return super.parameters?.toMutableMap()?.apply {
            campaignName?.let { this["campaign_name"] = it }
        }
    }
}
