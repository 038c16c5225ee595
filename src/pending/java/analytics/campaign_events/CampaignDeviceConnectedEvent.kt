package analytics.campaign_events

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice

class CampaignDeviceConnectedEvent(
    chargerDevice: ChargerDevice,
    private val campaignName: String?
) : BaseAmplitudeEvent(chargerDevice) {

    override fun getEventName(): String {
        return "Campaign Device Connected"
    }

    override fun getParameters(): Map<String, Any>? {
        // The base map stays null if it is null; otherwise campaign_name is added to a mutable
        // copy only when non-null.
        return super.getParameters()?.toMutableMap()?.apply {
            campaignName?.let { this["campaign_name"] = it }
        }
    }
}
