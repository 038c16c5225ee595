/*
 * Uses the same base-31 polynomial as String.hashCode, and int overflow wraps.
 */
package app.text.hash;

public class StringHash {
    public static int hash(String s) {
        int h = 0;
        int len = s.length();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                // For "ab": 97 first, then 97*31+98 = 3105.
                h = 31 * h + s.charAt(i);
            }
        }
        return h;
    }
}
