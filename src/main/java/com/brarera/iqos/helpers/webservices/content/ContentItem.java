/*
 * Gson model of one content entry returned by the content service, with each field bound to its
 * JSON key through SerializedName. The action and the attributes are inner classes filled by the
 * same deserialization. The attributes are code/value pairs keyed by the AttributeCode enum, so a
 * caller finds a piece of text such as the title by scanning the list for the matching code. Dates
 * and timestamps stay as raw strings and are not parsed here.
 */
package com.brarera.iqos.helpers.webservices.content;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContentItem {

    @SerializedName("Action")
    private ContentAction action;
    @SerializedName("Attributes")
    private List<ContentAttribute> attributes;
    @SerializedName("ContentTypeCode")
    private String contentTypeCode;
    @SerializedName("ContentDate")
    private String contentDate;
    @SerializedName("EntityType")
    private String entityType;
    @SerializedName("EntityId")
    private String entityId;
    /**
     * Typed as Object, so Gson keeps whatever JSON shape arrives here, for example a string or a
     * map, and a caller has to check the runtime type.
     */
    @SerializedName("ExternalUrl")
    private Object externalUrl;
    /**
     * Starts as null and stays null when the key is absent, so a reader must check for null before
     * iterating.
     */
    @SerializedName("RelatedMedia")
    private List<Object> relatedMedia = null;
    @SerializedName("PublishTs")
    private String publishTs;
    @SerializedName("SystemName")
    private String systemName;
    @SerializedName("UpdateTs")
    private String updateTs;
    @SerializedName("TypeCode")
    private String typeCode;

    /**
     * Each constant maps one JSON attribute code string to a constant. Gson's enum handling turns
     * a code string with no matching constant into a null attributeCode rather than failing the
     * whole item.
     */
    public enum AttributeCode {
        @SerializedName("Name")
        NAME,
        @SerializedName("Body")
        BODY,
        @SerializedName("Image")
        IMAGE,
        @SerializedName("Subtitle")
        SUBTITLE,
        @SerializedName("ActionButtonText")
        ACTION_BUTTON_TEXT,
        @SerializedName("VideoURL")
        VIDEO_URL,
        @SerializedName("Headline")
        HEAD_LINE,
        @SerializedName("CampaignName")
        CAMPAIGN_NAME,
        @SerializedName("Title")
        TITLE
    }

    /**
     * The button shown for an entry, with its link target, label and a free-form type string. All
     * three are read-only after deserialization.
     */
    public class ContentAction {
        @SerializedName("Link")
        private String link;
        @SerializedName("ButtonText")
        private String buttonText;
        @SerializedName("Type")
        private String type;

        public String getButtonText() {
            return buttonText;
        }

        public String getLink() {
            return link;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * One code/value pair. The value is always a string, even for codes such as Image or VideoURL,
     * which carry a location as text.
     */
    public class ContentAttribute {
        @SerializedName("AttributeCode")
        private AttributeCode attributeCode;
        @SerializedName("Value")
        private String value;

        public AttributeCode getAttributeCode() {
            return attributeCode;
        }

        public String getValue() {
            return value;
        }
    }

    public ContentAction getAction() {
        return action;
    }

    public List<ContentAttribute> getAttributes() {
        return attributes;
    }

    public String getContentDate() {
        return contentDate;
    }

    public String getContentTypeCode() {
        return contentTypeCode;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getEntityType() {
        return entityType;
    }

    public Object getExternalUrl() {
        return externalUrl;
    }

    public String getPublishTs() {
        return publishTs;
    }

    public List<Object> getRelatedMedia() {
        return relatedMedia;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getUpdateTs() {
        return updateTs;
    }
}
