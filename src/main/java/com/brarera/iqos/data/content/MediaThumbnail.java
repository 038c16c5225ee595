/*
 * Carries a media reference that Gson reads from the JSON keys Url, ExpirationDate and MediaGuid,
 * and exposes it through the MediaSource getters. It has no setters, and being Serializable lets a
 * VideoContentItem that holds it be serialized too.
 */
package com.brarera.iqos.data.content;

import com.google.gson.annotations.SerializedName;
import com.brarera.iqos.helpers.medialoader.MediaSource;

import java.io.Serializable;

public class MediaThumbnail implements Serializable, MediaSource {
    @SerializedName("Url")
    private String url;

    @SerializedName("ExpirationDate")
    private String expirationDate;

    @SerializedName("MediaGuid")
    private String mediaGuid;

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getExpirationDate() {
        return expirationDate;
    }

    @Override
    public String getMediaGuid() {
        return mediaGuid;
    }
}
