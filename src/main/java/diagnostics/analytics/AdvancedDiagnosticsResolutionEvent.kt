/*
 * Defines an Amplitude event for a Device that reports which resolution screen was shown. The
 * inherited parameters get a "resolution_message" entry, chosen from the device state first and
 * then from the diagnosis code.
 */
package diagnostics.analytics

import app.diagnostics.DiagnosisCode
import com.brarera.iqos.main.analytics.amplitude.events.BaseAmplitudeEvent
import com.brarera.iqos.reader.storage.wrapper.Device
import com.brarera.iqossdk.connection.uam.assets_resposne.AdvancedDiagnosticInference

class AdvancedDiagnosticsResolutionEvent(
	        device: Device,
	        val l0Code: DiagnosisCode,
	        private val deviceState: AdvancedDiagnosticInference.DeviceState
) : BaseAmplitudeEvent(device) {
    /**
     * A WORKING_PROPERLY state always wins over the code. Otherwise the code picks the text: for
     * example, ISSUE_FOUND_PERFORM_RESET gives "AD Scenario 2", and any code not listed gives
     * null.
     */
    private fun getResolutionMessage(diagnosisCode: DiagnosisCode): String? = if (deviceState == AdvancedDiagnosticInference.DeviceState.WORKING_PROPERLY) {
	                                                                                  "AD No errors found"
	    } else{
	        when (diagnosisCode) {
	            DiagnosisCode.ISSUE_NOT_FOUND,
	            DiagnosisCode.ISSUE_NOT_FOUND_PERFORM_UPDATE -> "AD no errors found"
	            DiagnosisCode.ISSUE_NOT_FOUND_OPTIMAL_CHARGING_TIPS -> "AD Scenario 3"
	            DiagnosisCode.ISSUE_FOUND_PERFORM_UPDATE, DiagnosisCode.ISSUE_FOUND_PERFORM_RESET -> "AD Scenario 2"
	            DiagnosisCode.DEFAULT_CHECK_FOR_REPLACEMENT -> "AD Scenario 1"
	            DiagnosisCode.ISSUE_FOUND_CHECK_FOR_REPLACEMENT -> "AD Scenario FW and Eligibility check flow"
	            DiagnosisCode.UNKNOWN -> "AD No errors found"
	            else -> null
	        }
	    }

    override val eventName = "Advanced Diagnostics Resolution Screen"

    override val parameters: MutableMap<String, Any?>? get() {
	        return super.parameters?.toMutableMap()?.also {
	            // The value may be null, but the key is still stored. The whole map is null only
	            // when the base parameters are null.
	            it["resolution_message"] = getResolutionMessage(l0Code)
	        }
	    }
}
