/*
 * Holds the header and key names used for error responses, and reduces a raw error-type header
 * value to its core name.
 */
package app.network.errors;

import kotlin.text.StringsKt;

public final class ErrorHeaders {

    @org.jetbrains.annotations.NotNull
    public static final String ERROR_TYPE_HEADER = "X-Amzn-Errortype";

    @org.jetbrains.annotations.NotNull
    public static final String ERROR_MESSAGE_HEADER = "x-amzn-error-message";

    @org.jetbrains.annotations.NotNull
    public static final String ERROR_MESSAGE_KEY = ":error-message";

    public static final String parseErrorType(String rawErrorType) {
        return reduceHeaderValue(rawErrorType);
    }

    // Cuts the raw value at '#' and then at ':'; null stays null
    private static final String reduceHeaderValue(String rawErrorType) {
        String result = null;
        if (rawErrorType != null) {
            // Keeps the text after the first '#' and then the text before the first ':'. Each step
            // keeps the whole string when its delimiter is absent, so "ns#Bad:x" gives "Bad" and
            // "Bad" stays "Bad".
            String partial = StringsKt.substringAfter(rawErrorType, "#", rawErrorType);
            if (partial != null) {
                result = StringsKt.substringBefore(partial, ":", partial);
            }
        }
        return result;
    }
}
