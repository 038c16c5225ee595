/*
 * Gson model holding the "layout" map from names to padding settings, null when absent.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class LayoutConfig {
    @SerializedName("layout")
    private HashMap<String, PaddingConfig> layout;

    public HashMap<String, PaddingConfig> getLayout() {
        return layout;
    }
}
