/*
 * Holds a URL read from JSON. It also reads the Expires query value of a URL as seconds and
 * returns that value in milliseconds.
 */
package app.url;

import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ExpiringUrl {

    private static final String expiresKey = "Expires";

    @SerializedName("Url")
    private String url;

    /**
     * A missing or non-numeric Expires gives 0, because Long.parseLong rejects null. For example,
     * ...?Expires=42 returns 42000.
     */
    public static long parseExpiryMillis(String url) {
        Map<String, String> query = parseQuery(url);
        String expiresValue = query.get(expiresKey);
        long millis = 0;
        try {
            millis = Long.parseLong(expiresValue);
        } catch (NumberFormatException ex) {

        }
        return millis * 1000;
    }

    /**
     * Reads only the text between the first '?' and any second one, and splits it on '&'. Each key
     * and value is URL-decoded. A key with no '=' maps to an empty string, and a repeated key
     * keeps its last value. A null url throws NullPointerException.
     */
    private static Map<String, String> parseQuery(String url) {
        Map<String, String> result = new HashMap<>();
        try {
            String[] parts = url.split("\\?");
            if (parts.length > 1) {
                String[] params = parts[1].split("&");
                for (String param : params) {
                    String[] strings = param.split("=");
                    String key = URLDecoder.decode(strings[0], "UTF-8");
                    String value = "";
                    if (strings.length > 1) {
                        value = URLDecoder.decode(strings[1], "UTF-8");
                    }
                    result.put(key, value);
                }
            }
            return result;
        } catch (UnsupportedEncodingException ex) {
            throw new AssertionError(ex);
        }
    }

    public String getUrl() {
        return url;
    }
}
