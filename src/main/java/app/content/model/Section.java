/*
 * Serializable Gson model for one section of a screen, holding title, description, icon, optional
 * media, background colour, text style and a list of tiles. Sections compare by their position
 * field, so sorting a list puts lower positions first. hasMedia reports whether the media has an
 * image or a video.
 */
package app.content.model;

import com.google.gson.annotations.SerializedName;
import com.brarera.iqos.helpers.configuration.parser.MediaSource;

import java.io.Serializable;
import java.util.LinkedList;

import androidx.annotation.NonNull;

public class Section implements Comparable<Section>, Serializable {
    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("position")
    private int position;

    @SerializedName("icon")
    private String icon;

    @SerializedName("MEDIA")
    private MediaSource media;

    @SerializedName("BACKGROUND_COLOR")
    private String backgroundColor;

    @SerializedName("TEXT_LIGHT_STYLE")
    private boolean textLightStyle;

    @SerializedName("ACCESSIBILITY_ID")
    private String accessibilityId;

    /**
     * Starts as an empty list, so getItems returns an empty list rather than null when the JSON
     * has no ITEMS key.
     */
    @SerializedName("ITEMS")
    private final LinkedList<Tile> items = new LinkedList<>();

    @Override
    public int compareTo(@NonNull final Section o) {
        // For example, positions 1 and 3 give a negative result, so position 1 sorts before 3;
        // equal positions compare as equal.
        return Integer.compare(position, o.position);
    }

    public String getAccessibilityId() {
        return accessibilityId;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitleKey() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    public MediaSource getMedia() {
        return media;
    }

    public LinkedList<Tile> getItems() {
        return items;
    }

    public boolean isTextLightStyle() {
        return textLightStyle;
    }

    public boolean hasMedia() {
        // A media object with neither an image nor a video counts as no media.
        return media != null && (media.hasImage() || media.hasVideo());
    }
}
