/*
 * Holds an image URL and a video URL that the JSON may give either as a plain string or as a map
 * resolved through ConfigManager.getLocalizedValue. The getters turn both forms into a string that
 * is never null, and the has-methods test that string for emptiness.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;
import com.brarera.iqos.helpers.configuration.ConfigManager;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

public class MediaSource implements Serializable {

    @SerializedName("IMAGE_URL")
    private Object imageUrl;

    @SerializedName("VIDEO_URL")
    private Object videoUrl;

    /**
     * The private no-arg constructor lets Gson instantiate the class; other code uses the
     * two-argument constructor.
     */
    private MediaSource() {
    }

    public String getImageUrl() {
        String value = "";

        if (imageUrl instanceof Map) {
            // A map whose localized value resolves to null becomes an empty string, so callers
            // need no null check.
            value = ConfigManager.getLocalizedValue((Map) imageUrl);

            if (value == null) {
                value = "";
            }

        } else if (imageUrl instanceof String) {
            // Any other type, such as a number or null, matches neither branch and leaves the
            // empty string.
            value = (String) this.imageUrl;
        }

        return value;
    }

    public String getVideoUrl() {
        String value = "";

        if (videoUrl instanceof Map) {
            value = ConfigManager.getLocalizedValue((Map) videoUrl);

            if (value == null) {
                value = "";
            }

        } else if (videoUrl instanceof String) {
            value = (String) this.videoUrl;
        }

        return value;
    }

    /**
     * True only for a non-empty resolved URL, so a map whose localized value is null or empty
     * counts as no image.
     */
    public boolean hasImage() {
        return imageUrl != null && !getImageUrl().isEmpty();
    }

    public boolean hasVideo() {
        return videoUrl != null && !getVideoUrl().isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaSource)) return false;
        MediaSource that = (MediaSource) o;
        // Compares the raw field values, so two sources whose different maps resolve to the same
        // URL are not equal; hashCode hashes the same two fields to stay consistent.
        return ((imageUrl != null) ? imageUrl.equals(that.imageUrl) : that.imageUrl == null) &&
                ((videoUrl != null) ? videoUrl.equals(that.videoUrl) : that.videoUrl == null);
    }

    @Override
    public int hashCode() {
        return Objects.hash(imageUrl, videoUrl);
    }

    public MediaSource(Object imageUrl, Object videoUrl) {
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
    }
}
