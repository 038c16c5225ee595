package ads

/**
 * Equality and hash depend only on the signals string, so instances with identical text behave as
 * one map key.
 */
class AdSelectionSignals(val signals: String) {
    /**
     * Checks if two [AdSelectionSignals] are equal.
     *
     * [AdSelectionSignals] objects are considered equal if their [signals] attribute are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdSelectionSignals) return false

        return signals == other.signals
    }

    /**
     * Gets the hash code for this [AdSelectionSignals], which is computed using the hash code of
     * the [signals] attribute.
     */
    override fun hashCode(): Int {
        return signals.hashCode()
    }

    override fun toString(): String {
        return "AdSelectionSignals: $signals"
    }
}
