/*
 * Gson fills one device model's trade-in entry: four text keys, an icon URL, and two maps typed as
 * Map<String, Object>. For those maps Gson gives nested objects as maps and JSON numbers as
 * Double, so readers must cast accordingly. Each getter returns its field as parsed, or null when
 * the JSON lacked the key.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Trade-in settings of one device model (TRADE_IN_SETTINGS): text keys, icon, and the click maps
 * opened by ConfigManager.handleClick.
 */
public class TradeInConfig {
    @SerializedName("TITLE_KEY")
    private String titleKey;
    @SerializedName("SUBTITLE_KEY")
    private String subtitleKey;
    @SerializedName("INFO_KEY")
    private String infoKey;
    @SerializedName("TEXT_KEY")
    private String textKey;
    @SerializedName("ICON_URL")
    private String iconUrl;
    @SerializedName("LINK")
    private Map<String, Object> link;
    @SerializedName("ACTIONS")
    private Map<String, Object> actions;

    public String getTitleKey() {
        return titleKey;
    }

    public String getSubtitleKey() {
        return subtitleKey;
    }

    public String getInfoKey() {
        return infoKey;
    }

    public String getTextKey() {
        return textKey;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Map<String, Object> getLink() {
        return link;
    }

    public Map<String, Object> getActions() {
        return actions;
    }
}
