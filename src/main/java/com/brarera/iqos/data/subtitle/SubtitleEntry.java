package com.brarera.iqos.data.subtitle;

import com.google.gson.annotations.SerializedName;

/**
 * One subtitle track of a video: its language and where its file is.
 */
public class SubtitleEntry {

    @SerializedName("language")
    private String language;

    @SerializedName("url")
    private String url;

    public String getLanguage() {
        return language;
    }

    public String getUrl() {
        return url;
    }
}
