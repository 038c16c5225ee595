/*
 * Mutable holder pairing serialNumber and l0Code with resolvedCounter, which starts at 0.
 */
package app.realm

data class AdvancedDiagnosticResolvedCounter(
    var serialNumber: String? = null,
    var l0Code: String? = null,
    var resolvedCounter: Int = 0,
)
