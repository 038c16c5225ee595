/*
 * Describes one video entry parsed by Gson. Its own Url, ExpirationDate and MediaGuid make the
 * item itself a MediaSource for the video, while the nested MediaThumbnail is a second MediaSource
 * for the preview image, so either can be passed where a MediaSource is expected. Values come only
 * from deserialization, since there are no setters.
 */
package com.brarera.iqos.data.content;

import com.google.gson.annotations.SerializedName;
import com.brarera.iqos.helpers.medialoader.MediaSource;

import java.io.Serializable;

public class VideoContentItem implements Serializable, MediaSource {

    /**
     * An absent Position key leaves this at 0, because Gson does not touch fields missing from the
     * JSON.
     */
    @SerializedName("Position")
    private int position;

    @SerializedName("Headline")
    private String headline;

    @SerializedName("Subtitle")
    private String subtitle;

    @SerializedName("VideoThumbnailImage")
    private MediaThumbnail videoThumbnailImage;

    @SerializedName("Url")
    private String url;

    @SerializedName("ExpirationDate")
    private String expirationDate;

    @SerializedName("MediaGuid")
    private String mediaGuid;

    @Override
    public String getUrl() { return url; }

    @Override
    public String getExpirationDate() { return expirationDate; }

    @Override
    public String getMediaGuid() { return mediaGuid; }

    public String getHeadline() {
        return headline;
    }

    public int getPosition() {
        return position;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public MediaThumbnail getVideoThumbnailImage() {
        return videoThumbnailImage;
    }
}
