/*
 * Serializable Gson model for one tile inside a section: title, description and optional media.
 */
package app.content.model;

import com.google.gson.annotations.SerializedName;
import com.brarera.iqos.helpers.configuration.parser.MediaSource;

import java.io.Serializable;

public class Tile implements Serializable {
    @SerializedName("TITLE")
    private String title;

    @SerializedName("DESCRIPTION")
    private String description;

    @SerializedName("MEDIA")
    private MediaSource media;

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public MediaSource getMedia() {
        return media;
    }

    /**
     * Same check as Section: false for null media or media with neither image nor video.
     */
    public boolean hasMedia() {
        return media != null && (media.hasImage() || media.hasVideo());
    }
}
