/*
 * Gson fills the contact us screen: an image URL, four maps typed as Map<String, Object>, two
 * lists of ContactItem and a list of phone-hour rows. MESSAGE_US and CONTACT_ITEMS share the
 * ContactItem shape, so both are read through the same method, value, fallback link and links
 * fields. The getters return the parsed objects directly, and a key the JSON lacks yields null, so
 * callers check before iterating.
 */
package com.brarera.iqos.helpers.configuration.parser.contact;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Contact us settings (CONTACT_US_SETTINGS). The call, visit and contact button entries are click
 * maps for ConfigManager.handleClick.
 */
public class ContactSettings {
    @SerializedName("IMAGE_URL")
    private String imageUrl;
    @SerializedName("CALL_NOW")
    private Map<String, Object> callNow;
    @SerializedName("VISIT_US")
    private Map<String, Object> visitUs;
    @SerializedName("CONTACT_BUTTON")
    private Map<String, Object> contactButtonMap;
    @SerializedName("CALL_US_CONTACT")
    private Map<String, Object> callUsContact;
    @SerializedName("MESSAGE_US")
    private List<ContactItem> messageUs;
    @SerializedName("CONTACT_ITEMS")
    private List<ContactItem> contactItems;
    /**
     * Gson keeps the rows in their JSON order.
     */
    @SerializedName("PHONE_HOURS")
    private List<ContactPhoneHour> phoneHours;

    public String getImageUrl() {
        return imageUrl;
    }

    public Map<String, Object> getCallNow() {
        return callNow;
    }

    public Map<String, Object> getVisitUs() {
        return visitUs;
    }

    public Map<String, Object> getContactButtonMap() {
        return contactButtonMap;
    }

    public Map<String, Object> getCallUsContact() {
        return callUsContact;
    }

    public List<ContactItem> getMessageUs() {
        return messageUs;
    }

    public List<ContactItem> getContactItems() {
        return contactItems;
    }

    public List<ContactPhoneHour> getPhoneHours() {
        return phoneHours;
    }
}
