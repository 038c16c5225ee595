/*
 * Turns text into a lowercase slug. The text is uppercased, decomposed so accent marks can be
 * stripped, passed through a per-character replacement table, and cleared of repeated and trailing
 * separators before it is lowercased. Spaces and characters outside the table are kept. A null
 * input gives an empty string, and a result that ends up empty falls back to the untouched input.
 */
package com.obdefen.support.helpers;

import androidx.annotation.NonNull;

import java.text.Normalizer;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class SlugUtils {


    public final static char SEPARATOR = '-';
    public final static String SEPARATOR_STRING = String.valueOf(SEPARATOR);
    public final static Pattern DIACRITICS_PATTERN = Pattern.compile("[\\p{InCombiningDiacriticalMarks}]+");

    /**
     * Keys are single characters because collapseSeparators looks up one character at a time, and
     * an empty value drops that character. The Cyrillic entries map letters that look like Latin
     * capitals onto those capitals.
     */
    private static final Map<String, String> REPLACEMENTS = new HashMap<String, String>() {{
        put(".", "");
        put("\"", "");
        put("'", "");
        put("Ł", "l");
        put("ł", "l");
        put("ß", "ss");
        put("æ", "ae");
        put("œ", "ae");
        put("ø", "o");
        put("Æ", "ae");
        put("Œ", "ae");
        put("Ø", "o");
        put("©", "c");
        put("ʼ", "");
        put("Ð", "d");
        put("ð", "d");
        put("Đ", "d");
        put("đ", "d");
        put("Ɖ", "d");
        put("ɖ", "d");
        put("Þ", "th");
        put("þ", "th");

        // Start Cyrillic Fancy Mappings
        put("А", "A");
        put("В", "B");
        put("С", "C");
        put("Е", "E");
        put("Н", "H");
        put("К", "K");
        put("М", "M");
        put("О", "O");
        put("Р", "P");
        put("Т", "T");
        put("У", "Y");
        put("Х", "X");
    }};


    @NonNull
    public static String slugify(String input) {
        if (input == null) return "";

        // Example: "Crème--Brûlée." becomes "CRÈME--BRÛLÉE.", then "CREME--BRULEE.", then
        // "CREME-BRULEE", and finally "creme-brulee".
        String slug = input.toUpperCase();
        slug = stripDiacritics(slug);
        slug = collapseSeparators(slug);
        // an empty slug falls back to the original input
        if (slug.length() == 0) return input;
        return slug.toLowerCase();

    }

    private static String stripDiacritics(String input) {
        String nfdNormalizedString = Normalizer.normalize(input, Normalizer.Form.NFD);
        return DIACRITICS_PATTERN.matcher(nfdNormalizedString).replaceAll("");
    }

    private static String collapseSeparators(String input) {
        StringBuffer sb = new StringBuffer();
        String previousCharString = null;
        for (int i = 0; i < input.length(); i++) {
            String currentCharString = input.substring(i, i + 1);
            String replacementCharString = REPLACEMENTS.get(currentCharString);
            if (replacementCharString != null) {
                currentCharString = replacementCharString;
            }
            // previousCharString holds the mapped value, so a character mapped to an empty string
            // between two separators keeps both of them. For example, "A-.-B" gives "A--B".
            if (SEPARATOR_STRING.equals(previousCharString) && SEPARATOR_STRING.equals(currentCharString)) {
                currentCharString = "";
            } else {
                previousCharString = currentCharString;
            }
            sb.append(currentCharString);
        }
        // Only one trailing separator is removed, and a leading separator stays.
        if (sb.length() > 0) {
            char lastChar = sb.charAt(sb.length() - 1);
            if (SEPARATOR == lastChar) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        return sb.toString();
    }


}
