/*
 * Six state constants; their ordinals run from PASS_THROUGH at 0 to NONE at 5.
 */
package app.parse.state;

public enum ParseState {
    PASS_THROUGH,
    FULL,
    SPECIAL,
    UNBOUNDED_IN,
    ERROR,
    NONE
}
