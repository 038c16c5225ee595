package model;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the "learn more" screen shown when no device is registered: an image and a text key.
 */
public class LearnMoreItem {

    @SerializedName("IMAGE_URL")
    private String imageUrl;

    @SerializedName("TEXT_KEY")
    private String textKey;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTextKey() {
        return textKey;
    }
}
