/*
 * Keeps only the digits and bullet characters of the input, cuts them to maxLength, and places
 * them into the X slots of mask while copying the mask's other characters literally.
 */
package com.brarera.iqos.helpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MaskFormatter {
    public static String applyMask(String data, String mask, int maxLength) {
        Pattern pattern = Pattern.compile("[•0-9]");
        Matcher matcher = pattern.matcher(data);

        StringBuilder builder = new StringBuilder();

        while (matcher.find()) {
            builder.append(matcher.group());
        }

        String onlyDigits = builder.toString();

        if (onlyDigits.length() > maxLength) {
            onlyDigits = onlyDigits.substring(0, maxLength);
        }

        char[] maskedString = new char[mask.length()];
        int j = 0;
        int i;
        // Stops when either the mask or the kept characters run out. For example, data (12) 345
        // with mask XX-XXX-X and maxLength 10 gives 12-345.
        for (i = 0; (i < mask.length()) && (j < onlyDigits.length()); i++) {

            if (mask.charAt(i) == 'X') {
                maskedString[i] = onlyDigits.charAt(j++);
            } else {
                maskedString[i] = mask.charAt(i);
            }
        }

        String phoneWithMask = new String(maskedString, 0, i);
        // A mask that ends in a literal can leave one behind: mask XX- with 123 gives 12-, which
        // becomes 12. The length check covers empty results.
        if (phoneWithMask.length() > 0 && !Pattern.compile("[•0-9]").matcher(phoneWithMask.charAt(phoneWithMask.length() - 1) + "").matches()) {
            // Drop a trailing character that is not a digit or bullet
            phoneWithMask = new StringBuilder(phoneWithMask).deleteCharAt(phoneWithMask.length() - 1).toString();
        }

        return phoneWithMask;
    }
}
