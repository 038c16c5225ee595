/*
 * Gson reads a media service response into three strings. parse throws when there is no URL, so
 * every instance it returns has one. isExpired compares the parsed instant with the clock on each
 * call, so the same object becomes expired once that time passes.
 */
package com.brarera.iqos.helpers.medialoader;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A media item's signed URL as the media service hands it out, valid until its expiration date
 * (UTC, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").
 */
public class LoadedMedia {

    @SerializedName("MediaId")
    private String mediaId;

    @SerializedName("Url")
    private String url;

    @SerializedName("ExpirationDate")
    private String expirationDate;

    public static LoadedMedia parse(String json) throws JsonParseException {
        LoadedMedia media = new Gson().fromJson(json, LoadedMedia.class);
        if (media == null || media.url == null) {
            throw new JsonParseException("No media URL in " + json);
        }
        return media;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A missing or unreadable expiration date counts as expired.
     */
    public boolean isExpired() {
        if (expirationDate == null) {
            return true;
        }
        // Built on each call, because a SimpleDateFormat is not thread-safe to share. The Z is
        // matched as a literal, so UTC must be set or the time would be read in the phone's zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // An expiration equal to the current millisecond already counts as expired.
            return format.parse(expirationDate).getTime() <= System.currentTimeMillis();
        } catch (ParseException e) {
            return true;
        }
    }
}
