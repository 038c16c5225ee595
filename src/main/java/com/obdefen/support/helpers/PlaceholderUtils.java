/*
 * Substitutes each ##key## token in the text with its mapped value, one map entry at a time. A
 * null value becomes an empty string.
 */
package com.obdefen.support.helpers;

import java.util.Map;

/**
 * Functionality used for placeholders
 */
public final class PlaceholderUtils {
    private PlaceholderUtils() {}

    public static String replacePlaceholders(String text, Map<String, String> placeholders) {
        for (Map.Entry<String, String> entry : placeholders.entrySet()) {
            String replaceWith = entry.getValue();
            String replaceWhat = "##" + entry.getKey() + "##";

            if (replaceWith == null) {
                replaceWith = "";
            }

            // Later passes see earlier substitutions. For example, "Hi ##name##" with name mapped
            // to "Ann" becomes "Hi Ann".
            text = text.replace(replaceWhat, replaceWith);
        }

        return text;
    }
}
