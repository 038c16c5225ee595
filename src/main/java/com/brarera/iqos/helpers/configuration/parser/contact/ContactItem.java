package com.brarera.iqos.helpers.configuration.parser.contact;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * One way to contact customer care: the method, its value (address, number or URL), a fallback
 * link and, for email, optional link choices.
 */
public class ContactItem {
    @SerializedName("METHOD")
    private ContactMethod method;
    @SerializedName("VALUE")
    private String value;
    @SerializedName("FALLBACK_LINK")
    private String fallbackLink;
    @SerializedName("LINKS")
    private List<Map<String, Object>> links;

    public ContactMethod getMethod() {
        return method;
    }

    public String getValue() {
        return value;
    }

    public String getFallbackLink() {
        return fallbackLink;
    }

    public List<Map<String, Object>> getLinks() {
        return links;
    }
}
