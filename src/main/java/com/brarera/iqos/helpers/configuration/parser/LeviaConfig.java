/*
 * Gson fills each field from the upper-case key in its annotation, and the getters return the
 * stored values as they are. A missing ENABLED reads as false and any other absent key as null.
 * LINK and ACTIONS stay untyped maps. Their getters return the stored instances, so a change made
 * by one caller is seen by the next.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Levia banner settings of one device model (LEVIA_DEVICE_SETTINGS). Link and actions are click
 * maps for ConfigManager.handleClick.
 */
public class LeviaConfig {
    @SerializedName("ENABLED")
    private boolean enabled;
    @SerializedName("IMAGE_URL")
    private String imageUrl;
    @SerializedName("SMALL_IMAGE")
    private String smallImage;
    @SerializedName("BOTTOM_DESCRIPTION")
    private String bottomDescription;
    @SerializedName("LINK")
    private Map<String, Object> link;
    @SerializedName("ACTIONS")
    private Map<String, Object> actions;

    public boolean isEnabled() {
        return enabled;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public String getBottomDescription() {
        return bottomDescription;
    }

    public Map<String, Object> getLink() {
        return link;
    }

    public Map<String, Object> getActions() {
        return actions;
    }
}
