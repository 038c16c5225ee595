/*
 * Gson builds each article from the content service's JSON by SerializedName keys, with Field and
 * Link as nested objects; the class stores what it is given, and holding a priority orders nothing
 * by itself.
 */
package com.brarera.iqos.data.content;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One article of the home page content: its template, its named fields and its link.
 */
public class ContentItem {

    /** A named value of the article. */
    public static class Field {
        /**
         * Key and Value come as a pair; looking a field up by key is left to callers, and
         * duplicate keys stay in the list as sent.
         */
        @SerializedName("Key")
        private String key;

        @SerializedName("Value")
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    /** Where the article leads, by link type. */
    public static class Link {
        @SerializedName("Type")
        private String type;

        @SerializedName("Url")
        private String url;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }

    @SerializedName("Id")
    private String id;

    @SerializedName("ArticleTemplateCode")
    private String articleTemplateCode;

    @SerializedName("SystemName")
    private String systemName;

    /**
     * A missing Priority reads as 0.
     */
    @SerializedName("Priority")
    private int priority;

    @SerializedName("Fields")
    private List<Field> fields;

    /**
     * Null when the article has no Link object; the nested Type and Url may each be null too.
     */
    @SerializedName("Link")
    private Link link;

    public String getId() {
        return id;
    }

    public String getArticleTemplateCode() {
        return articleTemplateCode;
    }

    public String getSystemName() {
        return systemName;
    }

    public int getPriority() {
        return priority;
    }

    public List<Field> getFields() {
        return fields;
    }

    public Link getLink() {
        return link;
    }
}
