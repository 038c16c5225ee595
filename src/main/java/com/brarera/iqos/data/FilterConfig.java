package com.brarera.iqos.data;

import com.google.gson.annotations.SerializedName;

/**
 * A store locator filter from the configuration: its id and the keys of its localized texts.
 */
public class FilterConfig {

    @SerializedName("ID")
    private String id;

    @SerializedName("TITLE_KEY")
    private String titleKey;

    @SerializedName("DESCRIPTION_KEY")
    private String descriptionKey;

    public String getId() {
        return id;
    }

    public String getTitleKey() {
        return titleKey;
    }

    public String getDescriptionKey() {
        return descriptionKey;
    }
}
