/*
 * Reports that a diagnosis was viewed, adding the given code and a resolution label, chosen from
 * scenario and device platform, to the base event parameters.
 */
package jalnenor.events

import com.brarera.iqos.helpers.pelmelin.errors.JalneNorError.Scenario
import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device

class JalneNorDiagnosisViewedEvent(device: Device, val l0Code: String, val scenario: Scenario) : BaseAmplitudeEvent(device) {
    /**
     * When the base parameters are null, the result is null and the scenario is never mapped.
     */
    override val parameters: Map<String, Any?>?
        get() = super.parameters?.toMutableMap()?.also {
            it["error_message"] = l0Code
            it["resolution_message"] = scenarioResolutionMessage(
                scenario)
        }

    override val eventName: String
        get() = "Connected Care Diagnosis Viewed"

    /**
     * Maps a scenario to a fixed label; SC_1, SC_2 and SC_4 depend on whether the device platform
     * is P4, and any scenario not listed gives an empty string.
     */
    private fun scenarioResolutionMessage(scenario: Scenario): String {
        return when (scenario) {
            // Example: SC_1 on a P4 platform gives "CC P4 Scenario 1", otherwise "CC P1 Scenario
            // 1"; sub-scenarios such as SC_1_1 ignore the platform.
            Scenario.SC_1 -> if (device.devicePlatform.isP4Platform()) "CC P4 Scenario 1" else "CC P1 Scenario 1"
            Scenario.SC_1_1 -> "CC P1 Scenario 1.1"
            Scenario.SC_1_2 -> "CC P1 Scenario 1.2"
            Scenario.SC_1_3 -> "CC P1 Scenario 1.3"
            Scenario.SC_1_4 -> "CC P1 Scenario 1.4"
            Scenario.SC_1_5 -> "CC P1 Scenario 1.5"
            Scenario.SC_2 -> if (device.devicePlatform.isP4Platform()) "CC P4 Scenario 2" else "CC P1 Scenario 2"
            Scenario.SC_2_1 -> "CC P1 Scenario 2.1"
            Scenario.SC_2_2 -> "CC P4 Scenario 2.2"
            Scenario.SC_3 -> "CC P1 Scenario 3"
            Scenario.SC_3_1 -> "CC P1 Scenario 3.1"
            Scenario.SC_3_2 -> "CC P1 Scenario 3.2"
            Scenario.SC_3_3 -> "CC P1 Scenario 3.3"
            Scenario.SC_4 -> if (device.devicePlatform.isP4Platform()) "CC P4 Scenario 4" else "CC P1 Scenario 4"
            Scenario.SC_4_1 -> "CC P1 Scenario 4.1"
            Scenario.SC_4_2 -> "CC P1 Scenario 4.2"
            Scenario.SC_5 -> "CC P4 Scenario 5"
            Scenario.SC_6 -> "CC P4 Scenario 6"
            Scenario.SC_6_1 -> "CC P4 Scenario 6.1"
            else -> ""
        }
    }

}
