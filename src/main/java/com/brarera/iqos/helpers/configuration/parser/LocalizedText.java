/*
 * Gson model holding the "text" object as a string-to-string map, null when absent.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class LocalizedText {
    @SerializedName("text")
    private HashMap<String, String> text;

    public HashMap<String, String> getText() {
        return text;
    }
}
