package screens

import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

/**
 * Sent when the tips and tutorials row of a device's settings is tapped (DeviceSettingsFragment).
 * Carries the device like the other device screen events; the screen itself is tracked on open
 * only as the quick start guide (AmplitudeAnalyticsProvider).
 */
class TipsAndTutorialsEvent(device: Device) : BaseAmplitudeEvent(device) {
    override val eventName = "Tips And Tutorials Clicked"
}
