package app.navigation;

/**
 * Checks validity of a view's input data.
 */

public interface Validatable {

    /**
     * Check if input data (by user) is valid.
     *
     * @return flag - is valid or not.
     */
    boolean isValid();
}
