/*
 * Gson model for one entry in an item list: a display text plus a raw, untyped action map.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class ActionItem {
    @SerializedName("text")
    private String text;

    @SerializedName("action")
    private Map action;

    public Map getAction() {
        return action;
    }

    public String getText() {
        return text;
    }
}
