package ads

import android.net.Uri

/**
 * Represents the data for an ad, including the render URI and metadata.
 *
 * It is immutable and provides methods for equality comparison,
 * hashing, and string representation.
 *
 * @property renderUri The URI where the ad is rendered.
 * @property metadata The metadata associated with the ad.
 */
class AdData(val renderUri: Uri, val metadata: String) {
    /**
     * Compares this [AdData] to another object for equality.
     *
     * Two [AdData] objects are considered equal if their [renderUri] and [metadata] properties
     * are both equal.
     *
     * @param other The object to compare.
     * @return True if the objects are equal, false otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Null and any other type are unequal. Subclasses of AdData also compare by renderUri and
        // metadata.
        return when (other) {
            is AdData -> {
                // Both fields must match, which keeps equality consistent with hashCode.
                renderUri == other.renderUri &&
                        metadata == other.metadata
            }
            else -> false
        }
    }

    /**
     * Returns a hash code for this [AdData].
     *
     * The hash code is computed using the hash codes of [renderUri] and [metadata].
     */
    override fun hashCode(): Int = renderUri.hashCode() * 31 + metadata.hashCode()

    /**
     * Returns a string representation of this [AdData].
     */
    override fun toString(): String = "AdData: renderUri=$renderUri, metadata='$metadata'"
}
