/*
 * Serializable Gson model of one translation, holding a key, its value and its locale, read from
 * the Key, Value and Locale fields.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TranslationEntry implements Serializable {
    @SerializedName("Key")
    private String key;
    @SerializedName("Value")
    private String value;
    @SerializedName("Locale")
    private String locale;

    public String getKey() {
        return this.key;
    }

    public String getLocale() {
        return this.locale;
    }

    public String getValue() {
        return this.value;
    }
}
