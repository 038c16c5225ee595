package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

public class ChargingItem {
    @SerializedName("LABEL_TEXT")
    private final String labelText;
    @SerializedName("TITLE_TEXT")
    private final String titleText;
    @SerializedName("DESCRIPTION_TEXT")
    private final String descriptionText;
    @SerializedName("KEY")
    private String key;
    @SerializedName("HOLDER")
    private String holder;
    @SerializedName("CHARGER")
    private String charger;

    /**
     * Has no SerializedName, so Gson fills it from a JSON key named exactly "index"; the
     * constructor and setIndex can also set it.
     */
    private int index;

    /**
     * Icon resource copied from the matching settings item; not read from the configuration.
     */
    private transient int icon;

    /**
     * Sets only the three texts and the index; key, holder and charger stay null unless the object
     * comes from parsing.
     */
    public ChargingItem(String labelText, String titleText, String descriptionText, int index) {
        this.labelText = labelText;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.index = index;
    }

    public String getCharger() {
        return this.charger;
    }

    public String getDescriptionText() {
        return this.descriptionText;
    }

    public String getHolder() {
        return this.holder;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getKey() {
        return this.key;
    }

    public String getLabelText() {
        return this.labelText;
    }

    public String getTitleText() {
        return this.titleText;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
