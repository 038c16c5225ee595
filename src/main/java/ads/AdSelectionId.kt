package ads

/**
 * Wraps a string identifier; two instances are equal when their identifiers are equal.
 */
class AdSelectionId(public val identifier: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdSelectionId) return false

        return identifier == other.identifier
    }

    override fun hashCode(): Int {
        return identifier.hashCode()
    }

    /**
     * Returns the bare identifier with no prefix, unlike AdSelectionSignals.
     */
    override fun toString(): String {
        return identifier
    }
}
