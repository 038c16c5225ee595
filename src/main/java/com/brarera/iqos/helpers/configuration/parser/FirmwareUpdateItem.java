package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

/**
 * One page of the enhanced duo holder update instructions: text keys and optional media.
 */
public class FirmwareUpdateItem {
    @SerializedName("TITLE")
    private String title;
    @SerializedName("TEXT")
    private String text;
    @SerializedName("DESCRIPTION")
    private String description;
    @SerializedName("MEDIA")
    private MediaSource media;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getDescription() {
        return description;
    }

    public MediaSource getMedia() {
        return media;
    }
}
