package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Important information screen settings (IMPORTANT_INFORMATION_SETTINGS): its action rows.
 */
public class ImportantInformationSettings {
    @SerializedName("ACTION_ITEMS")
    private List<ActionItem> actionItems;

    public List<ActionItem> getActionItems() {
        return actionItems;
    }
}
