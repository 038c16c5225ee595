package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * About the app screen settings (ABOUT_THE_APP_SETTINGS): its rows, each a text key with an
 * optional click action.
 */
public class AboutTheAppSettings {
    @SerializedName("ITEMS")
    private List<ActionItem> items;

    public List<ActionItem> getItems() {
        return items;
    }
}
