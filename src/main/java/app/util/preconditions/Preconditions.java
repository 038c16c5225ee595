/*
 * Static checks that throw when a condition fails: IllegalStateException for requireState,
 * IllegalArgumentException for the rest. requireInstance, requireArgumentValue and requireNonNull
 * return their input so a check can sit inside an assignment.
 */
package app.util.preconditions;

public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T requireInstance(Class<T> clazz, Object objectRef, String errorMessage) {
        // Accepts subclasses and implementers; a null objectRef throws NullPointerException here
        // instead of the given message.
        if (!clazz.isAssignableFrom(objectRef.getClass())) {
            throw new IllegalArgumentException(errorMessage);
        }

        // Unchecked cast, backed by the type check above.
        return (T) objectRef;
    }

    public static void requireState(String expectedState, boolean condition) {
        if (!condition) {
            throw new IllegalStateException("state should be: " + expectedState);
        }
    }

    public static <T> T requireArgumentValue(String expectedValue, T argument, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException("state should be: " + expectedValue);
        }
        return argument;
    }

    public static void requireArgument(String expectedValue, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException("state should be: " + expectedValue);
        }
    }

    public static <T> T requireNonNull(String fieldName, T argument) {
        if (argument == null) {
            throw new IllegalArgumentException(fieldName + " can not be null");
        }
        return argument;
    }
}
