package app.diagnostics

/**
 * Outcome of an advanced diagnostic, which picks the result screen's advice.
 */
enum class DiagnosisCode {
    ISSUE_NOT_FOUND,
    ISSUE_NOT_FOUND_PERFORM_UPDATE,
    ISSUE_NOT_FOUND_OPTIMAL_CHARGING_TIPS,
    ISSUE_FOUND_PERFORM_UPDATE,
    ISSUE_FOUND_PERFORM_RESET,
    ISSUE_FOUND_CHECK_FOR_REPLACEMENT,
    DEFAULT_CHECK_FOR_REPLACEMENT,
    UNKNOWN;

    /** The result presenter shows device info (an update is the advice) for this scenario. */
    val isEligibility: Boolean
        get() = this == ISSUE_NOT_FOUND_PERFORM_UPDATE
}
