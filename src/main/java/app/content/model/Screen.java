/*
 * Serializable Gson model for a content screen: a title, description, image URL and its list of
 * sections, read from upper-case JSON keys.
 */
package app.content.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Screen implements Serializable {
    @SerializedName("TITLE")
    private String title;

    @SerializedName("DESCRIPTION")
    private String description;

    @SerializedName("IMAGE_URL")
    private String imageUrl;

    @SerializedName("ITEMS")
    private List<Section> items;

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<Section> getItems() {
        return items;
    }

    /**
     * Returns the value read from TITLE unchanged.
     */
    public String getTitleKey() {
        return title;
    }
}
