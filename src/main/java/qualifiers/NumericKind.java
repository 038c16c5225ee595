package qualifiers;

/**
 * Primitive kinds a qualifier can be tied to.
 */
public enum NumericKind {
    INT, LONG, FLOAT, DOUBLE, BOOLEAN
}
