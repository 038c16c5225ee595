/*
 * Tests for upper snake case: two or more runs of A-Z or 0-9 joined by single underscores, so
 * "AB_1" passes and "AB" fails.
 */
package com.brarera.iqos.helpers;

public class IdentifierValidator {

    private static final String SEGMENT_PATTERN = "[A-Z0-9]+";
    private static final String UPPER_SNAKE_PATTERN = "(^" + SEGMENT_PATTERN + "(_" + SEGMENT_PATTERN + ")+)";

    public static boolean isUpperSnakeCase(final String key) {
        return key.matches(UPPER_SNAKE_PATTERN);
    }

}
