package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The images file of a localization: image key to URL.
 */
public class StringsConfig {
    @SerializedName("images")
    private Map<String, String> images;

    public Map<String, String> getImages() {
        return images;
    }
}
