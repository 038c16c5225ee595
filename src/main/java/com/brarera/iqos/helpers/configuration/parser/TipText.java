/*
 * A tip's copy string and style name, bound from JSON; either getter returns null when its key is
 * missing.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

public class TipText {

    @SerializedName("copy")
    String copy;

    @SerializedName("style")
    String style;

    public String getCopy() {
        return copy;
    }

    public String getStyle() {
        return style;
    }
}
