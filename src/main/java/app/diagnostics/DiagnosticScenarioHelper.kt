/*
 * Chooses a DiagnosisCode for a diagnostic result from the configured scenario for the device
 * type. The remote configuration is used, or the local one when no remote one is available. Steps
 * are searched first by a strict match on L0 code and device state, then by a loose match on
 * device state alone among steps that have no L0 code. If neither matches, the scenario's default
 * flow is used. The chosen flow and whether an update succeeded then give the outcome.
 * isRepairable uses the same lookup.
 */
package app.diagnostics

import com.brarera.iqos.helpers.configuration.ConfigManager
import flow.DiagnosticConfig.DiagnosticScenario
import flow.DiagnosticConfig.DiagnosticScenario.DiagnosticStep
import flow.FlowType
import java.util.Locale

object DiagnosticScenarioHelper {
    const val CODE_B999 = "B999"
    const val CODE_B102 = "B102"
    const val CODE_B038 = "B038"
    const val CODE_B032 = "B032"
    const val CODE_C101 = "C101"
    const val CODE_B006 = "B006"
    const val CODE_B004 = "B004"
    const val CODE_C002 = "C002"
    const val CODE_B103 = "B103"
    const val CODE_B043 = "B043"
    const val CODE_B067 = "B067"
    const val UNKNOWN_VALUE = "UNKNOWN"
    const val GOOD_VALUE = "GOOD"
    const val BAD_VALUE = "BAD"
    const val DEFECTIVE_VALUE = "DEFECTIVE"
    /**
     * When a result's l0Code equals one of these keys, getOutcome returns ISSUE_NOT_FOUND before
     * any scenario lookup.
     */
    const val HOLDER_RESOLVED_3_TIMES_KEY = "HOLDER_RESOLED_3_TIMES"
    const val CHARGER_RESOLVED_3_TIMES_KEY = "CHARGER_RESOLED_3_TIMES"

    /**
     * Read once, when the object is first used. Later configuration changes do not update it.
     */
    val configValue = ConfigManager.getInstance().maxSuccessfulAttempts

    /**
     * Returns the first scenario whose deviceType equals the argument exactly, including case. It
     * returns null when no configuration or no matching scenario exists.
     */
    private fun findScenario(deviceType: String): DiagnosticScenario? {
        val scenarios = ConfigManager.getInstance().remoteAdConfigOrLocal?.scenarios
        scenarios?.forEach {
            if (deviceType == it.deviceType) {
                return it
            }
        }
        return null
    }

    /**
     * Compares both the L0 code and the device state ignoring case, and the first matching step in
     * list order wins. Steps with a null l0Code never match here, because the result's code is
     * never null. Locale.ROOT keeps the uppercasing free of locale-specific rules.
     */
    private fun matchStepStrict(
        steps: List<DiagnosticStep>,
        diagnosticResult: DiagnosticResult
    ): DiagnosticStep? {
        val locale = Locale.ROOT
        steps.forEach {
            if (
                diagnosticResult.l0Code.uppercase(locale) == it.l0Code?.uppercase(locale) &&
                diagnosticResult.deviceState.toString().uppercase(locale) == it.deviceState
                    .uppercase(locale)
            ) {
                return it
            }
        }
        return null
    }

    /**
     * Used only after a strict match fails. It accepts a step whose device state matches, ignoring
     * case, and whose l0Code is null. Steps that carry any code are skipped.
     */
    private fun matchStepLoose(
        steps: List<DiagnosticStep>,
        diagnosticResult: DiagnosticResult
    ): DiagnosticStep? {
        val locale = Locale.ROOT
        steps.forEach {
            if (diagnosticResult.deviceState.toString()
                .uppercase(locale) == it.deviceState
                    .uppercase(locale) && it.l0Code == null
            ) {
                return it
            }
        }
        return null
    }

    /**
     * The update flag picks between two codes for most flows. For example,
     * FWU_CHECK_AND_RESET_FLOW gives ISSUE_FOUND_PERFORM_UPDATE after a successful update and
     * ISSUE_FOUND_PERFORM_RESET otherwise. ELIGIBILITY_CHECK and UNKNOWN ignore the flag.
     */
    fun getOutcome(
        deviceTypeFromIot: String,
        diagnosticResult: DiagnosticResult,
        isUpdateSuccessfullyPerformed: Boolean
    ): DiagnosisCode {
        if (diagnosticResult.l0Code == HOLDER_RESOLVED_3_TIMES_KEY ||
            diagnosticResult.l0Code == CHARGER_RESOLVED_3_TIMES_KEY
        ) {
            return DiagnosisCode.ISSUE_NOT_FOUND
        }

        val flowType = resolveFlow(deviceTypeFromIot, diagnosticResult)

        return when (flowType) {
            FlowType.SUCCESS_FLOW -> if (isUpdateSuccessfullyPerformed)
                DiagnosisCode.ISSUE_NOT_FOUND_PERFORM_UPDATE else DiagnosisCode.ISSUE_NOT_FOUND
            FlowType.FWU_CHECK_AND_RESET_FLOW -> if (isUpdateSuccessfullyPerformed)
                DiagnosisCode.ISSUE_FOUND_PERFORM_UPDATE else DiagnosisCode.ISSUE_FOUND_PERFORM_RESET
            FlowType.FWU_CHECK_AND_ADAPTOR_MSG_FLOW -> if (isUpdateSuccessfullyPerformed)
                DiagnosisCode.ISSUE_FOUND_PERFORM_UPDATE else DiagnosisCode.ISSUE_NOT_FOUND_OPTIMAL_CHARGING_TIPS
            FlowType.ELIGIBILITY_CHECK -> DiagnosisCode.ISSUE_FOUND_CHECK_FOR_REPLACEMENT
            FlowType.FWU_CHECK_AND_ELIGIBILITY_FLOW -> if (isUpdateSuccessfullyPerformed)
                DiagnosisCode.ISSUE_FOUND_PERFORM_UPDATE else DiagnosisCode.ISSUE_FOUND_CHECK_FOR_REPLACEMENT
            FlowType.UNKNOWN -> DiagnosisCode.UNKNOWN
        }
    }

    /**
     * Lookup order: strict step, then loose step, then the scenario's defaultFlow, and finally
     * UNKNOWN when there is no scenario for the device type.
     */
    private fun resolveFlow(
        deviceTypeFromIot: String,
        diagnosticResult: DiagnosticResult
    ): FlowType {
        val scenario = findScenario(deviceTypeFromIot)
        val steps = scenario?.steps

        if (steps != null) {
            val strict = matchStepStrict(steps, diagnosticResult)
            if (strict != null) {
                return strict.flow
            }
            val loose = matchStepLoose(steps, diagnosticResult)
            if (loose != null) {
                return loose.flow
            }
        }

        return scenario?.defaultFlow ?: FlowType.UNKNOWN
    }

    /**
     * Uses the same strict-then-loose matching as resolveFlow. With no scenario or no matching
     * step, the device counts as repairable.
     */
    fun isRepairable(deviceTypeFromIot: String, diagnosticResult: DiagnosticResult): Boolean {
        val scenario = findScenario(deviceTypeFromIot)
        val steps = scenario?.steps

        if (steps != null) {
            val strict = matchStepStrict(steps, diagnosticResult)
            if (strict != null) {
                return !strict.isNonRepairable
            }
            val loose = matchStepLoose(steps, diagnosticResult)
            if (loose != null) {
                return !loose.isNonRepairable
            }
        }
        return true
    }
}
