package qualifiers;

/**
 * Places where a qualifier may be written or applies by default.
 */
public enum BoundKind {
    EXPLICIT_LOWER_BOUND, EXPLICIT_UPPER_BOUND, LOWER_BOUND
}
