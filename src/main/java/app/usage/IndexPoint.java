/*
 * A numbered position that IndexRange tests against a long and reads back through index().
 */
package app.usage;

public interface IndexPoint {

    boolean isAtOrBefore(long index);
    boolean isAtOrAfter(long index);
    Long index();
}
