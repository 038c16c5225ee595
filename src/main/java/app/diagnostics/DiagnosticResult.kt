/*
 * Carries the two codes of a device diagnosis together with its device state and scenario. Both of
 * these default to UNKNOWN. The secondary constructors keep those defaults whenever their input is
 * null. One of them rebuilds a result from its stored form by resolving the names with the enum
 * valueOf, which throws for a name that is not a constant.
 */
package app.diagnostics

import com.brarera.iqos.reader.storage.objects.AdvancedDiagnosticResultObject
import com.brarera.iqossdk.connection.uam.assets_resposne.AdvancedDiagnosticInference
import java.io.Serializable

/**
 * A class that represents a result of a diagnostic operation.
 *
 * @see AdvancedDiagnosticInference
 */
class DiagnosticResult(var l0Code: String, var l1Code: String) : Serializable {

    var deviceState = AdvancedDiagnosticInference.DeviceState.UNKNOWN
    var scenario = DiagnosisCode.UNKNOWN

    constructor(
        l0Code: String,
        l1Code: String,
        deviceState: AdvancedDiagnosticInference.DeviceState?
    ) : this(l0Code, l1Code) {
        if (deviceState != null) {
            this.deviceState = deviceState
        }
    }

    /**
     * Both stored codes must be present. The scenario and device state are stored as enum constant
     * names.
     */
    constructor(resultObject: AdvancedDiagnosticResultObject) : this(
        resultObject.l0Code!!,
        resultObject.l1Code!!
    ) {
        val scenario = resultObject.scenario
        if (scenario != null) {
            this.scenario =
                DiagnosisCode.valueOf(scenario)
        }
        val deviceState = resultObject.deviceState
        if (deviceState != null) {
            this.deviceState =
                AdvancedDiagnosticInference.DeviceState.valueOf(
                    deviceState
                )
        }
    }

    override fun toString(): String {
        return "DiagnosticResult(" +
                "l0Code='" + l0Code + '\'' +
                ", l1Code='" + l1Code + '\'' +
                ", scenario=" + scenario +
                ", deviceState=" + deviceState +
                ')'
    }
}
