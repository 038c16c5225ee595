/*
 * Static helper that appends URL-encoded query pairs to a URL; URLEncoder writes spaces as '+'.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Appends query parameters to a URL, each name and value URL-encoded.
 */
public final class UrlBuilder {
    private UrlBuilder() {
    }

    public static String build(String url, Map<String, String> query) throws UnsupportedEncodingException {
        // A null or empty query returns the URL unchanged.
        if (query == null || query.isEmpty()) {
            return url;
        }
        // Uses '&' when the URL already has a '?', e.g. "a?x=1" plus {y=2} gives "a?x=1&y=2".
        StringBuilder builder = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
        boolean first = true;
        // Pairs follow the map's iteration order.
        for (Map.Entry<String, String> entry : query.entrySet()) {
            if (!first) {
                builder.append('&');
            }
            first = false;
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() != null ? entry.getValue() : "", "UTF-8"));
        }
        return builder.toString();
    }
}
