package com.brarera.iqos.data;

import com.google.gson.annotations.SerializedName;

/**
 * One store locator filter from the configuration: the attribute it filters on and the keys of its
 * title and description.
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
