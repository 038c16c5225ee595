/*
 * Gson model wrapping the ITEMS array as a list of action items, null when absent.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemList {

    @SerializedName("ITEMS")
    private List<ActionItem> items;

    public List<ActionItem> getItems() {
        return items;
    }
}
